/*
 * Robolectric tests of the live TV player on a television configuration. setUp sets TV mode and
 * signs in the demo account with PIN 1234. It clears the static favouriteStore and serves the
 * sample data, whose live catalog loadLiveCatalog puts into static state. The helpers act like a
 * remote control: key presses sent down then up, clicks on the category or channel list, long
 * presses and PIN entry. Timed UI is checked by moving the main looper's clock with idle, while
 * playback that completes off the main thread is awaited with waitFor. Some tests swap in their
 * own data with serveOwnData, or route stream requests through a local redirect server.
 */
package com.ixberix.dophinpro.OldLiveTv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.view.KeyEvent.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.ixberix.dophinpro.TestSupport.waitFor;
import static com.ixberix.dophinpro.TestSupport.loadLiveCatalog;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;
import com.ixberix.dophinpro.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import database.CategoryStore;
import database.LastChannelStore;
import h2.FavouritesStore;
import h2.HistoryStore;
import model.Channel;
import n2.Category;
import standin.StandInServer;

/** Live TV on TV: the catalog comes from the panel stand-in (sample data, or data of the test's own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h720dp-land-television-xhdpi")
public class ONExoTvPlayerActivityTest {
    /**
     * Favourite and history keys are P followed directly by the channel name, e.g. P + "Business
     * Daily".
     */
    private static final String P = "http://panel.example";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        ApiConfig.setAccount(P, "demo", "demo123");
        ApiConfig.parentalPin = "1234";
        // The store is static, so it is cleared before each test and the activity opens a fresh
        // one.
        ONExoTvPlayerActivity.favouriteStore = null;
        serve(Path.of("stubs/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the panel on dir and loads its live catalog as the splash will. */
    private void serve(Path dir) throws Exception {
        // Each call rebuilds the live catalog from whatever data this server holds.
        server = StandInServer.start(dir);
        loadLiveCatalog();
    }

    /** Own data: Music (Jazz FM, Rock Radio whose stream is missing) and 18+ Late (Late Show). */
    private void serveOwnData() throws Exception {
        // The sample server is stopped first so that serve can start one on the new directory.
        server.stop();
        Path dir = Files.createTempDirectory("panel");
        // The Files.list stream is closed by try-with-resources. Every sample file is copied, so
        // only panel.json differs from the sample data.
        try (var files = Files.list(Path.of("stubs/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dir.resolve(f.getFileName()));
        }
        JSONObject data = new JSONObject(Files.readString(dir.resolve("panel.json")));
        // org.json accepts unquoted keys and single quotes here, and toString writes standard JSON
        // back. Rows then read Favourite, History, Music, 18+ Late, and the adult test finds the
        // last one by its "18+" name.
        data.put("live_categories", new JSONArray("[{category_id:'7',category_name:'Music'},{category_id:'8',category_name:'18+ Late'}]"));
        data.put("live_streams", new JSONArray("[{stream_id:701,name:'Jazz FM',category_id:'7'},"
                + "{stream_id:702,name:'Rock Radio',category_id:'7',broken:true},{stream_id:801,name:'Late Show',category_id:'8'}]"));
        Files.writeString(dir.resolve("panel.json"), data.toString());
        serve(dir);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock so delayed posts run without real waiting, such as the
        // settle of a selection, panel and banner hiding, and the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ONExoTvPlayerActivity start() {
        return Robolectric.buildActivity(ONExoTvPlayerActivity.class).setup().get();
    }

    /**
     * Returns once a player exists and its o field is set, as waitFor observes.
     */
    private static void played(ONExoTvPlayerActivity a) throws InterruptedException {
        waitFor(() -> a.player != null && a.player.o != null);
    }

    /**
     * Sends the down and the up event so handlers that act on either one see a complete press,
     * then runs what they posted.
     */
    private static void press(ONExoTvPlayerActivity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The position is also passed as the item id.
     */
    private static void click(ONExoTvPlayerActivity a, boolean categoryList, int position) {
        (categoryList ? a.categoryList : a.channelList).performItemClick(null, position, position);
    }

    private static Dialog longPress(ONExoTvPlayerActivity a, int position) {
        // The listener is called directly with a null view, and the dialog it opened is returned.
        a.channelList.getOnItemLongClickListener().onItemLongClick(a.channelList, null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static void pin(String pin) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.lock_et)).setText(pin);
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_ok_button).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Starts a server that redirects every request to the panel (seen runs first) and turns the
     * redirect probe on with it as the stream address.
     */
    private static HttpServer redirector(Consumer<HttpExchange> seen) throws IOException {
        // Port 0 lets the system pick a free port, read back below. The cached pool keeps a slow
        // handler, like the 1.5 s sleep in the zapping test, from holding up other requests.
        HttpServer redirector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        redirector.setExecutor(Executors.newCachedThreadPool());
        redirector.createContext("/", ex -> {
            seen.accept(ex);
            // Location is P plus the same path and query, and a length of -1 sends the 302 with no
            // body.
            ex.getResponseHeaders().add("Location", P + ex.getRequestURI());
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        redirector.start();
        // Only serverUrl changes; user and password stay, so a probe for stream 101 has the path
        // /demo/demo123/101.
        ApiConfig.serverUrl = "http://127.0.0.1:" + redirector.getAddress().getPort();
        RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPref", 0).edit()
                .putString("more_options_manage_drill", "yes").commit();
        return redirector;
    }

    private static List<String> names(Vector<Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel channel : channels) names.add(channel.name);
        return names;
    }

    @Test
    public void firstStartShowsTheRowsAndPlaysTheFirstCategory() throws Exception {
        ONExoTvPlayerActivity a = start();
        // Rows are Favourite, History, then the catalog's News, Sports and Adult Night, so
        // positions 0 to 4.
        assertEquals(5, a.categoryList.getCount());
        assertEquals("Adult Night", a.categoryList.getAdapter().getItem(4));
        assertEquals("News", a.selectedCategoryName);
        // With no saved channel, the first catalog category opens and its first channel plays.
        assertEquals(List.of("World News 24", "Business Daily"), names(a.channels));
        assertEquals("World News 24", a.currentChannel.name);
        assertEquals("1. World News 24", a.channelFullName_tv.getText().toString());
        played(a);
        assertEquals(GONE, a.videoViewLayout.getVisibility());
    }

    @Test
    public void afterTheNormalLiveScreenTheRowsAreStillTheLiveCatalogOnce() throws Exception {
        // Favourite and History are already in the stored list, as the normal live screen stores
        // them. The assertion below shows they still appear once each.
        Vector<Category> rows = new Vector<>(List.of(new Category("0", "Favourite"), new Category("History", "History")));
        rows.addAll(MovieCatalog.categories);
        new CategoryStore(RuntimeEnvironment.getApplication()).insertCategories(rows, P);
        // Built and finished at once; only its effect on the shared catalog state matters here.
        Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class).setup().get().finish();
        ONExoTvPlayerActivity a = start();
        assertEquals(List.of("Favourite", "History", "News", "Sports", "Adult Night"), MovieCatalog.categoryNames());
        assertEquals(5, a.categoryList.getCount());
        click(a, true, 3);
        click(a, false, 0);
        assertEquals("Football Live", a.currentChannel.name);
        played(a);
    }

    @Test
    public void theLastChannelIsRestoredAtTheNextStart() {
        ONExoTvPlayerActivity a = start();
        // Sports, then Tennis Arena at index 1. Finishing leaves that choice in LastChannelStore,
        // and the next start restores category, channel and index.
        click(a, true, 3);
        click(a, false, 1);
        a.finish();
        ONExoTvPlayerActivity b = start();
        assertEquals("Sports", b.selectedCategoryName);
        assertEquals("Tennis Arena", b.currentChannel.name);
        assertEquals(1, b.currentChannelIndex);
    }

    @Test
    public void restoreFallsBackToTheFirstCategoryAndRebuildsFavouriteAndHistoryLists() {
        LastChannelStore last = new LastChannelStore(RuntimeEnvironment.getApplication());
        // An unknown category id falls back to the first catalog category.
        last.save("99", "Gone", "Nothing");
        assertEquals("News", start().selectedCategoryName);
        new FavouritesStore(RuntimeEnvironment.getApplication()).add(P + "Football Live");
        // Category "0" rebuilds its list from FavouritesStore, so only the one stored channel is
        // listed and played.
        last.save("0", "Favourite", "Football Live");
        ONExoTvPlayerActivity a = start();
        assertTrue(a.favouritesMode);
        assertEquals(List.of("Football Live"), names(a.channels));
        assertEquals("Football Live", a.currentChannel.name);
        // A saved History category does not restore the History row; the first catalog category
        // opens.
        last.save("1", "History", "Business Daily");
        a = start();
        assertEquals("News", a.selectedCategoryName);
        // With an empty category name nothing is restored, even though the channel exists.
        last.save("2", "", "Football Live");
        assertNull(start().currentChannel);
    }

    @Test
    public void categoriesLoadWhenTheDpadSelectionSettlesOrAtOnceOnClick() {
        ONExoTvPlayerActivity a = start();
        a.categoryList.requestFocus();
        // During the moves only the sample image shows and the old category stays loaded. The new
        // one loads after the selection holds, which the 700 ms idle passes.
        press(a, KEYCODE_DPAD_DOWN);
        press(a, KEYCODE_DPAD_DOWN);
        assertEquals(3, a.categoryList.getSelectedItemPosition());
        assertEquals(VISIBLE, a.sampleImage.getVisibility());
        assertEquals("News", a.selectedCategoryName);
        idle(700);
        assertEquals(GONE, a.sampleImage.getVisibility());
        assertEquals(List.of("Football Live", "Tennis Arena"), names(a.channels));
        assertEquals("Football Live", a.viewingChannelText.getText().toString());
        // A click loads the category at once, with no delay.
        click(a, true, 2);
        assertEquals(List.of("World News 24", "Business Daily"), names(a.channels));
        assertEquals(2, a.channelList.getCount());
    }

    @Test
    public void anAdultCategoryOpensOnlyWithTheParentalPin() {
        ONExoTvPlayerActivity a = start();
        // Adult Night is row 4, and its channels stay empty until 1234 is entered. The toasts are
        // the English texts of the prompts.
        click(a, true, 4);
        Dialog lock = ShadowDialog.getLatestDialog();
        pin("");
        assertEquals("This field cannot be empty", ShadowToast.getTextOfLatestToast());
        pin("0000");
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isShowing());
        assertTrue(a.channels.isEmpty());
        pin("1234");
        assertFalse(lock.isShowing());
        assertEquals(List.of("Late Lounge", "Night Cinema"), names(a.channels));
    }

    @Test
    public void highlightingNamesAChannelAndClickingPlaysIt() throws Exception {
        ONExoTvPlayerActivity a = start();
        a.channelList.requestFocus();
        // From World News 24, one DOWN highlights Business Daily and names it without playing it.
        press(a, KEYCODE_DPAD_DOWN);
        assertEquals("Business Daily", a.viewingChannelText.getText().toString());
        click(a, true, 3);
        click(a, false, 0);
        assertEquals("Football Live", a.currentChannel.name);
        assertEquals("3. Football Live", a.channelFullName_tv.getText().toString());
        played(a);
        // Playing a channel saves it as the last channel.
        assertEquals("Football Live", new LastChannelStore(a).getChannelName());
    }

    @Test
    public void theRedirectProbeHandsTheRedirectTargetToThePlayer() throws Exception {
        List<String> agents = new ArrayList<>();
        // Records the User-Agent and path of each probe. A start with no saved channel makes
        // exactly one, for the first channel's stream 101.
        HttpServer redirector = redirector(ex -> agents.add(ex.getRequestHeaders().getFirst("User-Agent") + " " + ex.getRequestURI()));
        try {
            played(start());
            assertEquals(List.of("cardimumtea /demo/demo123/101"), agents);
        } finally {
            redirector.stop(0);
        }
    }

    @Test
    public void zappingUpAndDownPlaysTheNeighbouringChannels() {
        ONExoTvPlayerActivity a = start();
        // BACK first hides the panel, so the keys that follow zap instead of moving in a list. UP
        // goes to the next index, DOWN to the previous one, and each zap shows the banner and
        // saves the channel.
        press(a, KEYCODE_BACK);
        press(a, KEYCODE_DPAD_UP);
        assertEquals("Business Daily", a.currentChannel.name);
        assertEquals(VISIBLE, a.channelInfoLayout.getVisibility());
        press(a, KEYCODE_DPAD_DOWN);
        assertEquals("World News 24", a.currentChannel.name);
        assertEquals("World News 24", new LastChannelStore(a).getChannelName());
    }

    @Test
    public void zappingPastEitherEndReplaysTheCurrentChannel() {
        ONExoTvPlayerActivity a = start();
        press(a, KEYCODE_BACK);
        // Zapping does not wrap. DOWN at index 0 and UP at the last index (1 of 2) both keep the
        // current channel.
        press(a, KEYCODE_DPAD_DOWN);
        assertEquals(0, a.currentChannelIndex);
        assertEquals("World News 24", a.currentChannel.name);
        press(a, KEYCODE_DPAD_UP);
        press(a, KEYCODE_DPAD_UP);
        assertEquals(1, a.currentChannelIndex);
        assertEquals("Business Daily", a.currentChannel.name);
    }

    @Test
    public void thePanelAndTheBannerShowAndHide() {
        ONExoTvPlayerActivity a = start();
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        // The panel hides within 12 s of idling. CENTER brings it back with the channel list
        // focused, and a channel click hides it and shows the banner, which is gone within 7 s.
        idle(12000);
        assertEquals(GONE, a.catChanLayout.getVisibility());
        press(a, KEYCODE_DPAD_CENTER);
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        assertTrue(a.channelList.hasFocus());
        click(a, false, 0);
        assertEquals(GONE, a.catChanLayout.getVisibility());
        assertEquals(VISIBLE, a.channelInfoLayout.getVisibility());
        idle(7000);
        assertEquals(GONE, a.channelInfoLayout.getVisibility());
    }

    @Test
    public void watchedChannelsAreListedUnderHistoryLatestFirst() {
        ONExoTvPlayerActivity a = start();
        // Business Daily played after World News 24, so History lists it first. Removing an entry
        // there also deletes it from HistoryStore.
        click(a, false, 1);
        click(a, true, 1);
        assertTrue(a.historyMode);
        assertEquals(List.of("Business Daily", "World News 24"), names(a.channels));
        Dialog dialog = longPress(a, 1);
        assertEquals("Do you want to remove World News 24 from recents?", text(dialog, R.id.fav_text));
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals(List.of("Business Daily"), names(a.channels));
        assertEquals(List.of(P + "Business Daily"), new HistoryStore(a).getAll());
    }

    @Test
    public void aLongPressAddsOrRemovesAFavourite() {
        ONExoTvPlayerActivity a = start();
        // Position 1 is Business Daily. After the dialog's action longPressActive is false again,
        // so the next long press is handled.
        Dialog dialog = longPress(a, 1);
        assertEquals("Do you want to add Business Daily to favourites?", text(dialog, R.id.fav_text));
        assertEquals("Add", text(dialog, R.id.dialog_okay));
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, a.channelAdapter.getView(1, null, a.channelList).findViewById(R.id.item_fav).getVisibility());
        assertFalse(a.longPressActive);
        dialog = longPress(a, 1);
        assertEquals("Remove", text(dialog, R.id.dialog_okay));
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(new FavouritesStore(a).getAll().isEmpty());
        assertEquals(GONE, a.channelAdapter.getView(1, null, a.channelList).findViewById(R.id.item_fav).getVisibility());
    }

    @Test
    public void theFavouriteRowListsFavouritesAndRemovesThem() {
        ONExoTvPlayerActivity a = start();
        // The favourites added are World News 24 from News and then Football Live from Sports. The
        // Favourite row lists them in the order added, and a removal also updates
        // MovieCatalog.categoryChannelIds, which holds names.
        longPress(a, 0).findViewById(R.id.dialog_okay).performClick();
        click(a, true, 3);
        longPress(a, 0).findViewById(R.id.dialog_okay).performClick();
        click(a, true, 0);
        assertEquals(List.of("World News 24", "Football Live"), names(a.channels));
        Dialog dialog = longPress(a, 0);
        assertEquals("Do you want to remove World News 24 from favourites?", text(dialog, R.id.fav_text));
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals(List.of("Football Live"), names(a.channels));
        assertEquals(List.of("Football Live"), MovieCatalog.categoryChannelIds);
    }

    @Test
    public void favouriteAndHistoryKeysAreTheServerPrefixAndTheChannelName() {
        FavouritesStore favourites = new FavouritesStore(RuntimeEnvironment.getApplication());
        // An entry with another server prefix and one naming no channel are both stored, yet the
        // Favourite row lists neither. A new favourite is appended at the end.
        favourites.add("http://other.example" + "Football Live");
        favourites.add(P + "No Such Channel");
        ONExoTvPlayerActivity a = start();
        longPress(a, 1).findViewById(R.id.dialog_okay).performClick();
        assertEquals(P + "Business Daily", favourites.getAll().lastElement());
        // History already holds the channel played at start.
        assertEquals(List.of(P + "World News 24"), new HistoryStore(a).getAll());
        click(a, true, 0);
        assertEquals(List.of("Business Daily"), names(a.channels));
    }

    @Test
    public void searchListsMatchingChannelsOutsideAdultCategories() {
        ONExoTvPlayerActivity a = start();
        // The search button becomes visible only after a delay, which 1300 ms passes.
        idle(1300);
        assertEquals(VISIBLE, a.searchButton.getVisibility());
        a.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals("Enter a text to search for", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("N");
        // Matching ignores case, so "N" finds World News 24, Business Daily and Tennis Arena. The
        // adult channels are left out, though Late Lounge and Night Cinema contain the letter.
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("World News 24", "Business Daily", "Tennis Arena"), names(a.channels));
        assertEquals(3, a.channelList.getCount());
    }

    @Test
    public void thePanelStaysWhileTheSearchButtonHasTheFocusUntilLeftIsPressed() {
        ONExoTvPlayerActivity a = start();
        idle(1300);
        a.searchButton.requestFocus();
        // While the search button has focus, DOWN is consumed and the panel stays through 12 s;
        // LEFT releases it and the next 12 s hide it.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_DOWN)));
        idle(12000);
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_LEFT));
        idle(12000);
        assertEquals(GONE, a.catChanLayout.getVisibility());
    }

    @Test
    public void aMissingStreamIsRetriedOnceThenReported() throws Exception {
        serveOwnData();
        ONExoTvPlayerActivity a = start();
        // With the test's own data, Music is the first catalog category and opens at start.
        assertEquals("Music", a.selectedCategoryName);
        // Rock Radio's stream is missing. The first failure queues one retry, and after its 8 s
        // the toast shows, retries reset to 0 and playback stops.
        click(a, false, 1);
        waitFor(() -> a.errorRetries == 1);
        assertEquals(VISIBLE, a.channelInfoLayout.getVisibility());
        idle(8000);
        waitFor(() -> !a.playbackActive);
        assertEquals("This stream cannot be played right now", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.errorRetries);
        // Another channel can still be started after the failure.
        click(a, false, 0);
        assertTrue(a.playbackActive);
        played(a);
    }

    @Test
    public void anHlsStreamShowsItsResolutionAndTrackLists() throws Exception {
        // Both options make the stream load in a form with variants and tracks. Resolution and
        // track labels are read from what the server returns, and only the indexes asserted here
        // are checked.
        RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPref", 0).edit()
                .putString("more_options_use_format", "yes").putString("more_options_use_m3u_format", "yes").commit();
        ONExoTvPlayerActivity a = start();
        played(a);
        assertEquals("1280 x 720", a.resolutionText.getText().toString());
        assertEquals("2500000", a.videoTracks.get(1).label);
        assertEquals("fr", a.audioTracks.get(1).label);
        assertEquals("dddddd", a.textTracks.get(0).label);
        assertEquals("de", a.textTracks.get(2).label);
    }

    @Test
    public void backHidesThePanelThenTheBannerThenExitsOnASecondPress() {
        ONExoTvPlayerActivity a = start();
        // Each BACK undoes one layer: the panel, then the banner (shown again by UP), then a
        // warning toast, and only a second press after the toast finishes.
        press(a, KEYCODE_BACK);
        assertEquals(GONE, a.catChanLayout.getVisibility());
        press(a, KEYCODE_DPAD_UP);
        press(a, KEYCODE_BACK);
        assertEquals(GONE, a.channelInfoLayout.getVisibility());
        press(a, KEYCODE_BACK);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        press(a, KEYCODE_BACK);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseStopsThePlayerAndRestartPlaysTheChannelAgain() throws Exception {
        ActivityController<ONExoTvPlayerActivity> c = Robolectric.buildActivity(ONExoTvPlayerActivity.class).setup();
        ONExoTvPlayerActivity a = c.get();
        played(a);
        // Stopping releases the player, and restarting plays the same channel again.
        c.pause().stop();
        assertNull(a.player);
        c.restart().resume();
        assertEquals("World News 24", a.currentChannel.name);
        played(a);
    }

    @Test
    public void adultCategoriesByAnyMarkerAskThePinAndAreNeitherRestoredRecordedNorFavoured() throws Exception {
        ONExoTvPlayerActivity a = start();
        // After the PIN an adult channel plays, but it is not saved as last channel and not added
        // to history. A long press only raises a toast, and longPressActive clears within 800 ms.
        click(a, true, 4);
        pin("1234");
        click(a, false, 0);
        assertEquals("Late Lounge", a.currentChannel.name);
        assertEquals("World News 24", new LastChannelStore(a).getChannelName());
        assertFalse(new HistoryStore(a).getAll().contains(P + "Late Lounge"));
        longPress(a, 0);
        assertEquals("Channels of this category cannot be added to favourites", ShadowToast.getTextOfLatestToast());
        idle(800);
        assertFalse(a.longPressActive);
        // A new start restores the last non-adult channel.
        assertEquals("World News 24", start().currentChannel.name);
        serveOwnData();
        a = start();
        // Row 3 of the test's own data is "18+ Late", which asks for the PIN as Adult Night does.
        click(a, true, 3);
        assertTrue(a.channels.isEmpty());
        pin("1234");
        assertEquals(List.of("Late Show"), names(a.channels));
    }

    @Test
    public void whenZappingOutrunsTheRedirectProbesOnlyTheChannelAskedForLastPlays() throws Exception {
        serveOwnData();
        // The probe for 702 is held 1.5 s, so Jazz FM's probe, asked for later, answers first.
        // Only the channel asked for last may play, and the late answer for Rock Radio must not
        // trigger its retry.
        HttpServer redirector = redirector(ex -> {
            if (ex.getRequestURI().getPath().endsWith("/702")) {
                try { Thread.sleep(1500); } catch (InterruptedException e) { throw new RuntimeException(e); }
            }
        });
        try {
            ONExoTvPlayerActivity a = start();
            played(a);
            click(a, false, 1); // Rock Radio: its probe answers last, and its stream is missing
            click(a, false, 0);
            Thread.sleep(2000); // both probes have answered
            ShadowLooper.idleMainLooper();
            played(a);
            assertEquals("Jazz FM", a.currentChannel.name);
            assertEquals(0, a.errorRetries);
        } finally {
            redirector.stop(0);
        }
    }

    @Test
    public void aRetryQueuedWhenTheScreenIsLeftBuildsNoPlayer() throws Exception {
        serveOwnData();
        ActivityController<ONExoTvPlayerActivity> c = Robolectric.buildActivity(ONExoTvPlayerActivity.class).setup();
        ONExoTvPlayerActivity a = c.get();
        // Rock Radio fails and one retry is queued before the screen is destroyed. Idling past the
        // retry delay and draining the looper then checks that no player appears.
        click(a, false, 1);
        waitFor(() -> a.errorRetries == 1);
        c.pause().stop().destroy();
        idle(8000);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(a.player);
    }

    @Test
    public void onATabletTheScreenHidesTheSystemBarsAndUsesTheTabletRows() {
        // Normal mode replaces the television mode set in setUp. The screen then hides the status
        // and navigation bars, uses adapter.CategoryAdapter and still plays the first channel.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        ONExoTvPlayerActivity a = start();
        int bars = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(bars, a.getWindow().getDecorView().getSystemUiVisibility() & bars);
        assertEquals("adapter.CategoryAdapter", a.categoryList.getAdapter().getClass().getName());
        assertEquals("World News 24", a.currentChannel.name);
    }
}
