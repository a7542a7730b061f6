/*
 * Robolectric tests, in an 800x400 dp landscape configuration, of the two adult channel screens
 * against a local StandInServer serving files from stubs/data. Each test sets the account in
 * ApiConfig, starts a server and stops it afterwards; serve and serveOwn restart it on a temporary
 * copy whose panel.json has its live categories and streams replaced. Helpers open an activity and
 * wait until its channel list shows a given row count, read the row names and click rows; idle
 * advances the main looper's clock so delayed retries run.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.ixberix.dophinpro.TestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import model.Channel;
import standin.StandInServer;

/** The adult channels, phone screen (AdultsMobileActivity) and the one with a search (AdultActivity), on the panel stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class AdultChannelsTest {
    /**
     * Replaced by serve, so tearDown stops whichever server is current.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        ApiConfig.setAccount("http://panel.example", "demo", "demo123");
        server = StandInServer.start(Path.of("stubs/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Serves a copy of the sample data with these live categories and streams. */
    private void serve(String categories, String streams) throws Exception {
        // The running server is stopped first; the new one serves a copy, so stubs/data itself is
        // never changed.
        server.stop();
        Path dir = Files.createTempDirectory("panel");
        // Files.list is closed by try-with-resources; the cast to Iterable lets the for loop walk
        // the stream.
        try (var files = Files.list(Path.of("stubs/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dir.resolve(f.getFileName()));
        }
        JSONObject data = new JSONObject(Files.readString(dir.resolve("panel.json")));
        // Only live_categories and live_streams are replaced; every other key of panel.json keeps
        // its sample value.
        data.put("live_categories", new JSONArray(categories));
        data.put("live_streams", new JSONArray(streams));
        Files.writeString(dir.resolve("panel.json"), data.toString());
        server = StandInServer.start(dir);
    }

    /** Own data: Music (Jazz FM), For ADULTS (Late Show, Blue Hour: broken or not), Adult Extra (Other). */
    private void serveOwn(boolean broken) throws Exception {
        // The JSON uses unquoted keys and single quotes, which org.json reads leniently; Blue Hour
        // carries broken, which aFailingStreamShowsTheErrorAndIsPlayedAgain sets to true to make
        // its playback fail.
        serve("[{category_id:'7',category_name:'Music'},{category_id:'8',category_name:'For ADULTS'},{category_id:'9',category_name:'Adult Extra'}]",
                "[{stream_id:701,name:'Jazz FM',category_id:'7'},{stream_id:801,name:'Late Show',category_id:'8'},"
                        + "{stream_id:802,name:'Blue Hour',category_id:'8',broken:" + broken + "},{stream_id:901,name:'Other',category_id:'9'}]");
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task due in that
        // time, such as delayed retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T open(Class<T> type, int rows) throws InterruptedException {
        T a = Robolectric.buildActivity(type).setup().get();
        ListView list = a.findViewById(R.id.chan_list);
        // setup runs create, start and resume, but the list fills later, so waitFor polls until it
        // has an adapter and exactly rows rows.
        waitFor(() -> list.getAdapter() != null && list.getCount() == rows);
        return a;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((Channel) list.getItemAtPosition(i)).name);
        return names;
    }

    private static void click(Activity a, int row) {
        ListView list = a.findViewById(R.id.chan_list);
        // A null view is enough: performItemClick calls the list's item click listener for that
        // row, as a tap would.
        list.performItemClick(null, row, row);
    }

    @Test
    public void bothScreensListTheAdultCategorysChannels() throws Exception {
        // With the sample data both screens show the two channels of the adult category, Late
        // Lounge then Night Cinema.
        AdultsMobileActivity m = open(AdultsMobileActivity.class, 2);
        assertEquals(List.of("Late Lounge", "Night Cinema"), names(m.channelList));
        AdultActivity a = open(AdultActivity.class, 2);
        assertEquals(List.of("Late Lounge", "Night Cinema"), names(a.channelList));
    }

    @Test
    public void theFirstCategoryNamedAdultInAnyCaseIsListedAndWithoutOneTheListStaysEmpty() throws Exception {
        serveOwn(false);
        // Only For ADULTS is listed, though Adult Extra also matches: the first match wins, and
        // the match ignores case.
        assertEquals(List.of("Late Show", "Blue Hour"), names(open(AdultsMobileActivity.class, 2).channelList));
        assertEquals(List.of("Late Show", "Blue Hour"), names(open(AdultActivity.class, 2).channelList));
        // Without a matching category the lists never fill, so the test sleeps a second and drains
        // the main looper instead of polling.
        serve("[{category_id:'7',category_name:'Music'}]", "[{stream_id:701,name:'Jazz FM',category_id:'7'}]");
        AdultsMobileActivity m = Robolectric.buildActivity(AdultsMobileActivity.class).setup().get();
        AdultActivity a = Robolectric.buildActivity(AdultActivity.class).setup().get();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertTrue(m.channels.isEmpty());
        // The phone screen sets no adapter at all, while AdultActivity has one with zero rows.
        assertNull(m.channelList.getAdapter());
        assertEquals(0, a.channelList.getCount());
    }

    @Test
    public void pickingARowPlaysItsChannel() throws Exception {
        AdultsMobileActivity m = open(AdultsMobileActivity.class, 2);
        click(m, 1);
        // Name and number 6 show at once after the click; the player object o appears only later.
        assertEquals("Night Cinema", m.channelFullName.getText().toString());
        assertEquals("6", m.channelFullNumber.getText().toString());
        waitFor(() -> m.player.o != null);
        AdultActivity a = open(AdultActivity.class, 2);
        click(a, 1);
        assertEquals("Night Cinema", a.currentChannel.name);
        // The loading view is shown straight after the click and hides once playback starts, after
        // which video tracks are known.
        assertEquals(VISIBLE, a.loadingView.getVisibility());
        waitFor(() -> a.loadingView.getVisibility() == GONE);
        assertFalse(a.videoTracks.isEmpty());
    }

    @Test
    public void afterPauseAndResumeTheRowOfTheChannelThatWasPlayingPlaysItAgain() throws Exception {
        ActivityController<AdultsMobileActivity> c = Robolectric.buildActivity(AdultsMobileActivity.class).setup();
        AdultsMobileActivity m = c.get();
        waitFor(() -> m.channelList.getCount() == 2);
        click(m, 1);
        waitFor(() -> m.player.o != null);
        c.pause().resume();
        // After pause and resume the player is null; clicking the same row must build a new one
        // and play Night Cinema again.
        assertNull(m.player);
        click(m, 1);
        waitFor(() -> m.player != null && m.player.o != null);
        assertEquals("Night Cinema", m.currentChannel.name);
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndStopAtTheEnds() throws Exception {
        AdultsMobileActivity m = open(AdultsMobileActivity.class, 2);
        click(m, 0);
        // Neither button wraps around: prev at row 0 stays on Late Lounge, and a second next at
        // the last row stays on Night Cinema.
        m.prevButton.performClick();
        assertEquals("Late Lounge", m.currentChannel.name);
        m.nextButton.performClick();
        m.nextButton.performClick();
        assertEquals("Night Cinema", m.currentChannel.name);
        assertEquals(1, m.selectedIndex);
        m.prevButton.performClick();
        assertEquals("Late Lounge", m.currentChannel.name);
        AdultActivity a = open(AdultActivity.class, 2);
        click(a, 0);
        a.prevButton.performClick();
        assertEquals(0, a.currentIndex);
        a.nextButton.performClick();
        a.nextButton.performClick();
        assertEquals("Night Cinema", a.currentChannel.name);
        a.prevButton.performClick();
        assertEquals("Late Lounge", a.currentChannel.name);
    }

    @Test
    public void thePreviewGoesFullscreenAndBack() throws Exception {
        AdultsMobileActivity m = open(AdultsMobileActivity.class, 2);
        click(m, 0);
        // The phone screen's windowed width is reused for AdultActivity, so both layouts must give
        // the preview the same width.
        int window = m.surfaceView.getLayoutParams().width;
        m.surfaceView.performClick();
        assertTrue(m.isFullscreen);
        assertEquals(-1, m.surfaceView.getLayoutParams().width);
        assertEquals(VISIBLE, m.channelInfoLayout.getVisibility());
        // The first back only hides the channel info (-1 above is MATCH_PARENT); the second leaves
        // fullscreen and restores the width.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(GONE, m.channelInfoLayout.getVisibility());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(m.isFullscreen);
        assertEquals(window, m.surfaceView.getLayoutParams().width);
        AdultActivity a = open(AdultActivity.class, 2);
        // A second click on AdultActivity's preview toggles back, and next is shown only in
        // fullscreen.
        a.surfaceView.performClick();
        assertEquals(-1, a.surfaceView.getLayoutParams().width);
        assertEquals(VISIBLE, a.nextButton.getVisibility());
        a.surfaceView.performClick();
        assertEquals(window, a.surfaceView.getLayoutParams().width);
        assertEquals(GONE, a.nextButton.getVisibility());
    }

    @Test
    public void aFailingStreamShowsTheErrorAndIsPlayedAgain() throws Exception {
        serveOwn(true);
        AdultsMobileActivity m = open(AdultsMobileActivity.class, 2);
        AdultActivity a = open(AdultActivity.class, 2);
        click(m, 1);
        click(a, 1);
        // Each screen shows the failure in its own way, the phone screen through channelInfoLayout
        // and AdultActivity through errorView.
        waitFor(() -> m.channelInfoLayout.getVisibility() == VISIBLE && a.errorView.getVisibility() == VISIBLE);
        serveOwn(false);
        // With the working stream served again, advancing the clock lets each screen's delayed
        // retry play Blue Hour; AdultActivity's error view is already gone after the first 2000
        // ms.
        idle(2000);
        assertEquals(GONE, a.errorView.getVisibility());
        waitFor(() -> a.player.o != null);
        idle(2000);
        waitFor(() -> m.player.o != null);
        assertEquals("Blue Hour", m.currentChannel.name);
    }

    @Test
    public void searchListsChannelsByNameWithTheCount() throws Exception {
        // MovieCatalog.allChannels is static and lasts across tests, so it is cleared and refilled
        // with the three channels the search runs over.
        MovieCatalog.allChannels.clear();
        JSONArray all = new JSONArray("[{stream_id:101,name:'World News 24'},{stream_id:106,name:'Night Cinema'},{stream_id:105,name:'Late Lounge'}]");
        for (int i = 0; i < all.length(); i++) MovieCatalog.allChannels.add(new Channel(all.getJSONObject(i)));
        AdultActivity a = open(AdultActivity.class, 2);
        a.findViewById(R.id.search_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.search_ok_button).performClick();
        // An empty search only shows a toast and leaves the dialog open.
        assertEquals("no text found to search", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("n");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertFalse(dialog.isShowing());
        // Searching n matches all three, including World News 24 through its capital N, so
        // matching ignores case; the results replace the list in allChannels order, and the count
        // shows (1 / 3).
        assertEquals(List.of("World News 24", "Night Cinema", "Late Lounge"), names(a.channelList));
        assertEquals("(1 / 3)", a.searchCountText.getText().toString());
        // Row clicks now index the search results, so row 1 plays Night Cinema.
        click(a, 1);
        assertEquals("Night Cinema", a.currentChannel.name);
    }
}
