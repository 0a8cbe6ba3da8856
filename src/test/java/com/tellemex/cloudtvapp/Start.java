package com.tellemex.cloudtvapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import com.sun.net.httpserver.HttpServer;
import com.tellemex.cloudtvapp.Fragment.HomeFragment;
import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import sheets.SheetServer;

/**
 * The start (mvn test -Dtest=Start): serves the sample sheets, launches the app, saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static HttpServer server;

    /** Serves dir in place of the last server, and points the sheet URL setting at it. */
    public static void serve(String dir, int port) throws IOException {
        if (server != null) server.stop(0);
        server = SheetServer.start(new File(dir), port);
        HomeFragment.sheetUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/exec?id=sample";
    }

    /** Runs the main looper until done holds, for 5 s at most. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /** Launches the activity that the app's launcher intent names. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tellemex.cloudtvapp");
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    @Test
    public void start() throws Exception {
        serve("stubs/sheets", SheetServer.PORT);
        Activity activity = launch();
        waitFor(() -> activity.findViewById(R.id.cat2Layout).isShown());
        waitFor(() -> false); // the images
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/home.png"));
    }
}
