// Stand-in for the Google Apps Script web app that serves the spreadsheet as JSON. On 127.0.0.1, a
// request carrying sheet=NAME gets {"NAME": rows}, the rows read from NAME.json in the folder it is
// given (404 when there is none); any other path gets that file from the folder (the images).
package sheets;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class SheetServer {
    /** The port in the sample sheets' image URLs. */
    public static final int PORT = 8765;

    /** Serves dir on 127.0.0.1:port, or on a free port for 0. */
    public static HttpServer start(File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = "&" + exchange.getRequestURI().getQuery();
            String sheet = query.contains("&sheet=") ? query.replaceAll(".*&sheet=([^&]*).*", "$1") : null;
            File file = new File(dir, sheet != null ? sheet + ".json" : exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body != null && sheet != null) {
                body = ("{\"" + sheet + "\": " + new String(body, "UTF-8") + "}").getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            exchange.getResponseBody().write(body == null ? new byte[0] : body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
