/*
 * Robolectric tests of ExoMobileChannelsActivity at a phone size. Before each test the account and
 * parental PIN are set, a StandInServer is started on the sample directory and its live catalog is
 * loaded; after each test the server is stopped. Tests build the activity, drive its category and
 * channel lists with item clicks, and answer the PIN and search dialogs through the latest shown
 * dialog. They read the activity's fields directly. One test writes its own panel.json into a
 * temporary copy and restarts the server on it, and another first hides a category with
 * HideCategoriesTest's helpers.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.ixberix.dophinpro.TestSupport.waitFor;
import static com.ixberix.dophinpro.TestSupport.loadLiveCatalog;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.ApiConfig;
import model.Channel;
import standin.StandInServer;

/** Live TV on a phone, on the panel stand-in's live catalog (sample data, or data of the test's own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port")
public class ExoMobileChannelsActivityTest {
    private static final String P = "http://panel.example";
    /**
     * Replaced by serve when a test restarts on other data; tearDown stops whichever server is
     * current.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApiConfig.setAccount(P, "demo", "demo123");
        // Only this value passes the PIN dialog: "1234" opens the locked category, while "0000"
        // and an empty entry are refused.
        ApiConfig.parentalPin = "1234";
        serve(Path.of("stubs/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the panel on dir and loads its live catalog as the splash will. */
    private void serve(Path dir) throws Exception {
        server = StandInServer.start(dir);
        // Must follow the server start, since the catalog is loaded from that server.
        loadLiveCatalog();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs the tasks posted for that span, so timed steps
        // happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ExoMobileChannelsActivity start() {
        return Robolectric.buildActivity(ExoMobileChannelsActivity.class).setup().get();
    }

    private static void click(ListView list, int position) {
        // The view is null and the id equals the position, so the list's click handling must work
        // from the position alone.
        list.performItemClick(null, position, position);
    }

    private static void pin(String pin) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.lock_et)).setText(pin);
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_ok_button).performClick();
    }

    private static List<String> names(List<Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel channel : channels) names.add(channel.name);
        return names;
    }

    @Test
    public void liveTvListsTheCatalogPlaysAChannelAndOpensAnAdultCategoryWithThePin() throws Exception {
        // Both flags are written to backgroundPref before the activity starts, so they are in
        // place when it reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPref", 0).edit()
                .putString("more_options_use_format", "yes").putString("more_options_use_m3u_format", "yes").commit();
        ExoMobileChannelsActivity a = start();
        assertEquals(3, a.categoryList.getCount());
        assertEquals("Adult Night", a.categoryList.getAdapter().getItem(2));
        // Before any click, searchResults holds the channels of the first listed category. With
        // News hidden, as in a later test, it holds the Sports channels instead.
        assertEquals(List.of("World News 24", "Business Daily"), names(a.searchResults));
        click(a.categoryList, 1);
        assertEquals(2, a.channelList.getCount());
        // After the click on Sports at position 1, position 0 of the channel list is Football
        // Live, which starts playing.
        click(a.channelList, 0);
        assertEquals("Football Live", a.channelName.getText().toString());
        // The resolution is checked only once its text view has been filled, and the track lists
        // are read after that wait too.
        waitFor(() -> a.resolutionText.getText().length() > 0);
        assertEquals("1920 x 1080", a.resolutionText.getText().toString());
        assertEquals(3, a.videoTracks.size());
        assertEquals("es", a.audioTracks.get(1).label);
        // Adult Night asks for the PIN. Until the PIN is accepted, searchResults is empty rather
        // than still holding the Sports channels.
        click(a.categoryList, 2);
        pin("");
        assertEquals("This field cannot be empty", ShadowToast.getTextOfLatestToast());
        pin("0000");
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(a.searchResults.isEmpty());
        pin("1234");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Late Lounge", "Night Cinema"), names(a.searchResults));
    }

    @Test
    public void aLiveCategoryHiddenAtManageCategoriesLeavesTheListUntilUnhidden() throws Exception {
        HideMobileCatActivity hide = HideCategoriesTest.openPhoneScreen();
        // Hides News, the first live row. The choice is kept, so the activity built next leaves
        // News and its channels out.
        assertEquals("lockit", HideCategoriesTest.choose(hide.liveListView, 0));
        ExoMobileChannelsActivity a = start();
        assertEquals(2, a.categoryList.getCount());
        assertEquals("Sports", a.categoryList.getAdapter().getItem(0));
        assertEquals(List.of("Football Live", "Tennis Arena"), names(a.searchResults));
        // With News gone, position 1 is Adult Night, so the PIN dialog still opens for it.
        click(a.categoryList, 1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lock_et));
        // Choosing the same row again unhides News, and a fresh activity lists it first again.
        assertEquals("allowit", HideCategoriesTest.choose(HideCategoriesTest.openPhoneScreen().liveListView, 0));
        assertEquals("News", start().categoryList.getAdapter().getItem(0));
    }

    @Test
    public void searchFindsChannelsByNameOutsideLockedCategoriesAndAsksForAText() throws Exception {
        // The default server is stopped so that serve can start one on the modified copy.
        server.stop();
        Path dir = Files.createTempDirectory("panel");
        try (var files = Files.list(Path.of("stubs/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dir.resolve(f.getFileName()));
        }
        JSONObject data = new JSONObject(Files.readString(dir.resolve("panel.json")));
        // org.json accepts these unquoted keys and single-quoted values.
        data.put("live_categories", new JSONArray("[{category_id:'7',category_name:'Music'},{category_id:'8',category_name:'18+ Nights'},"
                + "{category_id:'9',category_name:'XXX Lounge'},{category_id:'10',category_name:'For ADULTS'}]"));
        // Music (7) has two streams and each other category has one. Jazz Nowhere is in category
        // 99, which no category entry lists.
        data.put("live_streams", new JSONArray("[{stream_id:701,name:'Jazz FM',category_id:'7'},{stream_id:702,name:'Rock',category_id:'7'},"
                + "{stream_id:801,name:'Jazz Nights',category_id:'8'},{stream_id:901,name:'jazz lounge',category_id:'9'},"
                + "{stream_id:1001,name:'Adult Jazz',category_id:'10'},{stream_id:991,name:'Jazz Nowhere',category_id:'99'}]"));
        Files.writeString(dir.resolve("panel.json"), data.toString());
        serve(dir);
        ExoMobileChannelsActivity a = start();
        a.findViewById(R.id.search_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals("Enter a text to search for", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("JAZZ");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertFalse(dialog.isShowing());
        // The search text JAZZ matches Jazz FM despite the case difference. Jazz Nights, jazz
        // lounge, Adult Jazz and Jazz Nowhere are all left out, and Rock does not match.
        assertEquals(List.of("Jazz FM"), names(a.searchResults));
        assertEquals(1, a.channelList.getCount());
        // 18+ Nights at position 1 still asks for the PIN, so searching did not unlock it.
        click(a.categoryList, 1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lock_et));
    }

    @Test
    public void aFailingStreamShowsTheErrorViewForTwoSecondsAndIsRetriedAfterFour() throws Exception {
        ExoMobileChannelsActivity a = start();
        click(a.categoryList, 1);
        click(a.channelList, 1);
        assertEquals("Tennis Arena", a.channelName.getText().toString());
        waitFor(() -> a.errorView.getVisibility() == VISIBLE);
        // On the looper clock, the error view is gone after two seconds. After two more seconds
        // the stream is tried again and fails the same way, so the error view returns.
        idle(2000);
        assertEquals(GONE, a.errorView.getVisibility());
        idle(2000);
        waitFor(() -> a.errorView.getVisibility() == VISIBLE);
    }
}
