/*
 * Robolectric tests for HomeFragment inside the launched HomeActivity, fed by sheets that
 * Start.serve publishes from a folder. Each test launches the app and cancels the slider timer. It
 * then polls the main looper with Start.waitFor until the sections show, and checks the lists and
 * the intents that taps start. CategoryActivity is built from those intents to check its title and
 * channel count.
 */
package com.tellemex.cloudtvapp.Fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.tellemex.cloudtvapp.Activity.*;
import com.tellemex.cloudtvapp.*;
import com.tellemex.cloudtvapp.Item.ChannelItem;
import java.nio.file.*;
import java.util.List;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    HomeActivity activity;
    HomeFragment home;

    /**
     * With null sheets, sheetUrl stays as the test set it; otherwise a server starts on a free
     * port. Cancelling the timer stops automatic slides from moving the pager while the test reads
     * it.
     */
    void start(String sheets) throws Exception {
        if (sheets != null) Start.serve(sheets, 0);
        activity = (HomeActivity) Start.launch();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        home.timer.cancel();
    }

    boolean shown(int... parts) {
        for (int part : parts) if (activity.findViewById(part).getVisibility() != View.VISIBLE) return false;
        return true;
    }

    /**
     * Appends a semicolon after each title, so World 24 and City News give World 24;City News;.
     */
    static String titles(List<ChannelItem> channels) {
        return channels.stream().map(ChannelItem::getTitle).reduce("", (a, b) -> a + b + ";");
    }

    @Test
    public void fillsFromTheSheetsAndOpensWhatIsTapped() throws Exception {
        start("stubs/sheets");
        // Two children in cat1Recycler means both channel cards are laid out, so the taps below
        // have targets.
        assertTrue(Start.waitFor(() -> shown(R.id.sliderLayout, R.id.catLayout, R.id.cat1Layout, R.id.cat2Layout)
                && home.cat1Recycler.getChildCount() == 2 && home.categoryRecycler.getChildCount() > 1));
        assertEquals(3, home.categoryRecycler.getAdapter().getItemCount());
        assertEquals("News: World 24;City News; Sport: Goal TV;Racing;",
                home.cat1Title.getText() + ": " + titles(home.cat1List) + " " + home.cat2Title.getText() + ": " + titles(home.cat2List));
        home.sliderPager.getChildAt(0).performClick();
        assertEquals("https://apps.example/news", opened().getDataString());
        home.cat1Recycler.getChildAt(1).performClick();
        assertEquals("https://tv.example/city", opened().getDataString());
        home.categoryRecycler.getChildAt(1).performClick();
        assertEquals("Films: 2", category(opened()));
        home.viewAll1.performClick();
        assertEquals("News: 2", category(opened()));
        home.viewAll2.performClick();
        assertEquals("Sport: 2", category(opened()));
        String pages = "";
        // Each run advances one page from page 0; the expected 120 shows the pager going back to 0
        // after the third slide.
        for (int i = 0; i < 3; i++) {
            home.new SliderTimer().run();
            pages += home.sliderPager.getCurrentItem();
        }
        assertEquals("120", pages);
        // Detach and attach rebuild the fragment's view, which starts a new timer and new
        // requests. The same two Sport titles afterwards show the list is not filled twice.
        activity.getSupportFragmentManager().beginTransaction().detach(home).attach(home).commitNow();
        home.timer.cancel();
        assertTrue(Start.waitFor(() -> shown(R.id.cat2Layout)));
        assertEquals("Goal TV;Racing;", titles(home.cat2List));
    }

    @Test
    public void aBrokenSheetKeepsTheRowsBeforeIt() throws Exception {
        Path dir = folder.getRoot().toPath();
        // org.json accepts single quotes. Each sheet's second row lacks fields, so parsing stops
        // there and only the first row of each sheet survives. With one category, the second
        // section has nothing to show.
        Files.writeString(dir.resolve("Slider.json"), "[{'title':'A','image':'i','url':'u','ads':false},{'title':'B'}]");
        Files.writeString(dir.resolve("Category.json"), "[{'id':5,'title':'C','image':'i','pinned':true},{'id':6}]");
        Files.writeString(dir.resolve("Channel.json"), "[{'cat_id':5,'title':'D','image':'i','url':'u'},{'cat_id':5}]");
        start(dir.toString());
        assertTrue(Start.waitFor(() -> shown(R.id.sliderLayout, R.id.catLayout, R.id.cat1Layout)));
        assertEquals(1, home.sliderPager.getAdapter().getCount());
        assertEquals(1, home.categoryRecycler.getAdapter().getItemCount());
        assertEquals("D;", titles(home.cat1List));
        assertFalse(shown(R.id.cat2Layout));
    }

    @Test
    public void withNoServerThePartsStayHidden() throws Exception {
        // Port 1 on loopback normally refuses connections, so every request fails.
        HomeFragment.sheetUrl = "http://127.0.0.1:1/exec?id=none";
        start(null);
        assertFalse(Start.waitFor(() -> shown(R.id.sliderLayout) || shown(R.id.catLayout) || shown(R.id.cat1Layout) || shown(R.id.cat2Layout)));
    }

    @Test
    public void viewAllBeforeTheCategoriesOpensAnEmptyScreen() throws Exception {
        // Only the Channel sheet exists, so the Slider and Category requests get 404 and the
        // view-all button is tapped with no category loaded.
        Files.copy(Path.of("stubs/sheets/Channel.json"), folder.getRoot().toPath().resolve("Channel.json"));
        start(folder.getRoot().toString());
        home.viewAll1.performClick();
        assertEquals("null: 0", category(opened()));
    }

    Intent opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A link intent has no component and must be ACTION_VIEW; an explicit intent names an
        // activity instead.
        if (intent.getComponent() == null) assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    static String category(Intent intent) throws Exception {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.channelRecycler);
        assertTrue(Start.waitFor(() -> grid.getAdapter() != null));
        return category.getSupportActionBar().getTitle() + ": " + grid.getAdapter().getItemCount();
    }
}
