/*
 * Robolectric tests drive the live player activity and its M3U subclass in a television
 * configuration, against a panel served from the stub data files. setUp switches the UI mode to
 * television, sets the account and the parental PIN, resets the M3U favourites, then serve starts
 * the server and writes the category and channel stores before any activity is built. Helpers
 * start an activity and run 1.5 s of main-looper time, send key down/up pairs, highlight a
 * category row, long-press a list row, type a PIN into the latest dialog and read names back. Each
 * test drives keys, clicks and simulated time, then checks views, fields, toasts, preferences and
 * stores.
 */
package com.ixberix.dophinpro.LiveTv;

import static android.view.KeyEvent.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.ixberix.dophinpro.TestSupport.waitFor;
import static com.ixberix.dophinpro.TestSupport.panel;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.SplashActivity;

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

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import app.model.M3uChannel;
import app.ui.ApiConfig;
import app.ui.MovieCatalog;
import database.CategoryStore;
import database.ChannelStore;
import database.LastChannelStore;
import db.CategoryBlockStore;
import h2.FavouritesStore;
import model.Channel;
import n2.Category;
import standin.StandInServer;

/**
 * The normal live screen and its M3U variant on TV. Their stores hold the panel stand-in's catalog
 * as the catalog loader writes it: Favourite ("0") and History rows, then the panel's categories,
 * and one channel table per category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-w1280dp-h720dp-land-television-xhdpi")
public class TvBoxExoNormalTvPlayerActivityTest {
    /**
     * Panel base URL, passed to ApiConfig as the account host and used as the key prefix of every
     * store: the category rows under P, channel tables under P + "_" + categoryId, plus P +
     * "_Favourite" and P + "_History".
     */
    static final String P = "http://panel.example";
    /**
     * Reassigned by every serve call, and tearDown stops only the current one, so a test that
     * serves a second directory stops the first server itself.
     */
    StandInServer server;

    /**
     * Runs before each test, so every test starts in television mode with this account, PIN "1234"
     * and a freshly written catalog.
     */
    @Before
    public void setUp() throws Exception {
        // Robolectric's UiModeManager shadow then reports a television; the tablet test switches
        // it back to normal before it starts the screen.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        ApiConfig.setAccount(P, "demo", "demo123");
        // The PIN the lock dialogs accept; tests enter "1234" to open a locked category and other
        // values to see the error toasts.
        ApiConfig.parentalPin = "1234";
        // A static field outlives a single test in the same JVM, so it is cleared here; the M3U
        // favourites test reads it after the activity has filled it.
        M3uTvBoxExoNormalTvPlayerActivity.favourites = null;
        // Relative path, resolved against the working directory of the test run.
        serve(Path.of("stubs/data"));
    }

    /** Starts the panel on dir and writes its catalog to the stores. */
    void serve(Path dir) throws Exception {
        // The server is started before any store is written.
        server = StandInServer.start(dir);
        Context context = RuntimeEnvironment.getApplication();
        // Favourite (id "0") and History come first, so the panel's categories begin at position
        // 2: a first start selects position 2 (News), and category(a, 0) or category(a, 1) opens
        // the favourite or history row.
        Vector<Category> rows = new Vector<>(List.of(new Category("0", "Favourite"), new Category("History", "History")));
        JSONArray array = new JSONArray(panel("get_live_categories"));
        // Panel categories are appended in the order the panel returns them, after the two fixed
        // rows.
        for (int i = 0; i < array.length(); i++) rows.add(Category.fromJson(array.getJSONObject(i)));
        // The rows under P are deleted before the new ones are inserted, so a second serve call in
        // one test writes its own catalog rather than adding to the first.
        new CategoryStore(context).deleteCategories(P);
        new CategoryStore(context).insertCategories(rows, P);
        // Each stream becomes an M3uChannel and goes into the table of its own category, e.g. a
        // stream with category_id '7' lands in P + "_7".
        array = new JSONArray(panel("get_live_streams"));
        for (int i = 0; i < array.length(); i++) {
            M3uChannel channel = new M3uChannel(array.getJSONObject(i));
            new ChannelStore(context).addChannel(channel, P + "_" + channel.categoryId);
        }
    }

    @After
    public void tearDown() {
        // Stops only the server most recently assigned to the field.
        server.stop();
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that span;
     * the activity's delayed actions (a resting highlight, auto-hiding layouts, retries) only fire
     * through this or a similar idle.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * setup() takes the activity through create, start and resume; the 1.5 s idle then lets its
     * delayed start-up work run. The type parameter lets the same helper start the plain screen or
     * the M3U subclass.
     */
    static <T extends TvBoxExoNormalTvPlayerActivity> T start(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        idle(1500);
        return a;
    }

    static TvBoxExoNormalTvPlayerActivity start() {
        return start(TvBoxExoNormalTvPlayerActivity.class);
    }

    /**
     * Returns once waitFor sees both the player and its o field non-null; tests use it to wait
     * until playback set-up has reached that point.
     */
    static void played(TvBoxExoNormalTvPlayerActivity a) throws InterruptedException {
        waitFor(() -> a.player != null && a.player.o != null);
    }

    /**
     * Each key goes in as a down then an up event, then the main looper runs what is due now, so
     * UI and focus changes from one key land before the next; the clock does not advance, so
     * delayed tasks stay pending.
     */
    static void press(TvBoxExoNormalTvPlayerActivity a, int... keyCodes) {
        for (int keyCode : keyCodes) {
            a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, keyCode));
            a.dispatchKeyEvent(new KeyEvent(ACTION_UP, keyCode));
            ShadowLooper.idleMainLooper();
        }
    }

    /** Highlights a category row and lets the highlight rest. */
    static void category(TvBoxExoNormalTvPlayerActivity a, int position) {
        // The list is focused first so the selection acts as a highlight; the 700 ms idle lets the
        // delayed category load fire, as the DPAD_DOWN test shows with sampleImg visible before
        // the idle and gone after it.
        a.catListView.requestFocus();
        a.catListView.setSelectedPosition(position);
        idle(700);
    }

    /**
     * Calls the list's long-click listener directly with a null view and the position as id; no
     * touch or key event is involved.
     */
    static void longPress(AdapterView<?> list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /**
     * Works on whichever dialog was shown last, so a lock dialog must be the latest one when this
     * runs.
     */
    static void pin(String pin) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.lock_et)).setText(pin);
        ShadowDialog.getLatestDialog().findViewById(R.id.lock_ok_button).performClick();
    }

    /**
     * Keeps list order, so assertions on the result check order as well as content.
     */
    static List<String> names(List<? extends Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel channel : channels) names.add(channel.name);
        return names;
    }

    /**
     * Reads the categories for P from CategoryStore, so it checks what was saved rather than what
     * the list shows.
     */
    static List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        for (Category category : new CategoryStore(RuntimeEnvironment.getApplication()).getCategories(P)) names.add(category.name);
        return names;
    }

    @Test
    public void firstStartPlaysTheFirstChannelOfTheFirstCategory() throws Exception {
        // Both format options are set to "yes" in backgroundPref, as in the M3U playback test.
        RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPref", 0).edit()
                .putString("more_options_use_format", "yes").putString("more_options_use_m3u_format", "yes").commit();
        TvBoxExoNormalTvPlayerActivity a = start();
        // Five rows: Favourite, History, News, Sports, Adult Night; with no stored last channel
        // the first panel category, News at position 2, opens and its first channel is shown
        // numbered "1.".
        assertEquals(5, a.catListView.getCount());
        assertEquals(2, a.catListView.getSelectedPosition());
        assertEquals("News", a.currentCatName);
        assertEquals(List.of("World News 24", "Business Daily"), names(a.channels));
        assertEquals("1. World News 24", a.channelFullName.getText().toString());
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        assertEquals(VISIBLE, a.searchButton.getVisibility());
        assertEquals("Add to favourites", a.favouriteButton.getText().toString());
        played(a);
        assertEquals(GONE, a.videoViewLayout.getVisibility());
        // Once played, the resolution comes from the playing stream, width then height.
        assertEquals("1280 x 720", a.channelResolution.getText().toString());
    }

    @Test
    public void theLastChannelOrTheFavouritesAreRestoredElseTheFirstCategory() {
        TvBoxExoNormalTvPlayerActivity a = start();
        // Position 3 is Sports; clicking its channel 0 plays Football Live, which a restart then
        // restores with Sports highlighted.
        category(a, 3);
        a.channelListView.performItemClick(null, 0, 0);
        // The activity is finished before a new one starts; only the stores carry the last channel
        // over.
        a.finish();
        a = start();
        assertEquals("Sports", a.currentCatName);
        assertEquals("Football Live", a.currentChannel.name);
        assertEquals(3, a.catListView.getSelectedPosition());
        // Tennis Arena (index 1 in Sports) goes straight into the favourite table, and the saved
        // last channel points at category "0", so the next start opens the favourite row at
        // position 0 holding only that channel.
        new ChannelStore(a).addChannel(a.channels.get(1), P + "_Favourite");
        new LastChannelStore(a).save("0", "Favourite", "Tennis Arena");
        a = start();
        assertEquals(List.of("Tennis Arena"), names(a.channels));
        assertEquals("Tennis Arena", a.currentChannel.name);
        assertEquals(0, a.catListView.getSelectedPosition());
        // A saved name that is not in its category falls back to the first channel of the first
        // panel category, World News 24.
        new LastChannelStore(a).save("2", "Sports", "No Such Channel");
        assertEquals("World News 24", start().currentChannel.name);
    }

    @Test
    public void aCategoryLoadsWhenItsHighlightRestsAndAClickedChannelPlays() throws Exception {
        TvBoxExoNormalTvPlayerActivity a = start();
        a.catListView.requestFocus();
        // DOWN on the focused category list moves the highlight from News to Sports; sampleImg
        // shows while the highlight waits and hides once Sports loads after 700 ms.
        press(a, KEYCODE_DPAD_DOWN);
        assertEquals(VISIBLE, a.sampleImg.getVisibility());
        idle(700);
        assertEquals(GONE, a.sampleImg.getVisibility());
        assertEquals(List.of("Football Live", "Tennis Arena"), names(a.channels));
        // viewingChannelText follows the highlighted channel, not the playing one: RIGHT then DOWN
        // moves focus into the channel list and onto Tennis Arena.
        assertEquals("Football Live", a.viewingChannelText.getText().toString());
        press(a, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_DOWN);
        assertTrue(a.channelListView.hasFocus());
        assertEquals("Tennis Arena", a.viewingChannelText.getText().toString());
        // UP returns to Football Live and CENTER plays it, while the overlay stays up; LEFT after
        // playback hands focus back to the categories within 500 ms.
        press(a, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        assertEquals("Football Live", a.currentChannel.name);
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        played(a);
        press(a, KEYCODE_DPAD_LEFT);
        idle(500);
        assertTrue(a.catListView.hasFocus());
    }

    @Test
    public void anAdultCategoryOpensOnlyWithTheParentalPin() {
        TvBoxExoNormalTvPlayerActivity a = start();
        // Position 4 is Adult Night; highlighting it opens the lock dialog. An empty PIN and a
        // wrong one each give a toast and load no channels, and "1234" closes the dialog and loads
        // the category.
        category(a, 4);
        Dialog lock = ShadowDialog.getLatestDialog();
        pin("");
        assertEquals("This field cannot be empty", ShadowToast.getTextOfLatestToast());
        pin("0000");
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(a.channels.isEmpty());
        pin("1234");
        assertFalse(lock.isShowing());
        assertEquals(List.of("Late Lounge", "Night Cinema"), names(a.channels));
        a.channelListView.performItemClick(null, 0, 0);
        assertEquals("Late Lounge", a.currentChannel.name);
        // The last channel stays World News 24: a channel played from a locked category is not
        // saved as the last one.
        assertEquals("World News 24", new LastChannelStore(a).getChannelName());
    }

    @Test
    public void zappingPlaysTheNeighboursAndReplaysTheChannelAtEitherEnd() {
        TvBoxExoNormalTvPlayerActivity a = start();
        // The first BACK hides the overlay so the next keys zap. From World News 24 at index 0, UP
        // plays index 1; another UP at the last index replays Business Daily, and DOWN goes back
        // to index 0 and then stays there.
        press(a, KEYCODE_BACK, KEYCODE_DPAD_UP);
        assertEquals("Business Daily", a.currentChannel.name);
        assertEquals(VISIBLE, a.channelInfoLayout.getVisibility());
        press(a, KEYCODE_DPAD_UP);
        assertEquals(1, a.currentIndex);
        assertEquals("Business Daily", a.currentChannel.name);
        press(a, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN);
        assertEquals(0, a.currentIndex);
        assertEquals("World News 24", a.currentChannel.name);
        // The info layout that a zap shows is hidden again within 7 s.
        idle(7000);
        assertEquals(GONE, a.channelInfoLayout.getVisibility());
    }

    @Test
    public void aFailingStreamIsRetriedOnceThenReportedUntilTheNextZap() throws Exception {
        TvBoxExoNormalTvPlayerActivity a = start();
        category(a, 3);
        // Index 1 of Sports is Tennis Arena, which does not play from the stub data: one retry
        // runs, and after 8 s of looper time autoRetry turns off and a toast reports the failure.
        a.channelListView.performItemClick(null, 1, 1);
        waitFor(() -> a.retryCount == 1);
        assertEquals(VISIBLE, a.channelInfoLayout.getVisibility());
        idle(8000);
        waitFor(() -> !a.autoRetry);
        assertEquals("This stream cannot be played right now", ShadowToast.getTextOfLatestToast());
        // BACK hides the overlay and DOWN zaps to Football Live, which turns autoRetry back on and
        // plays.
        press(a, KEYCODE_BACK, KEYCODE_DPAD_DOWN);
        assertTrue(a.autoRetry);
        played(a);
    }

    @Test
    public void theShortEpgShowsTheProgrammeNowAndTheNextOnes() throws Exception {
        // The expected line is built from stream 101's first listing: start and stop are seconds,
        // times 1000 for Date, formatted HH:mm in the local time zone, then three spaces and the
        // title Base64-decoded with the default flags.
        JSONObject now = new JSONObject(panel("get_short_epg&stream_id=101")).getJSONArray("epg_listings").getJSONObject(0);
        SimpleDateFormat hours = new SimpleDateFormat("HH:mm");
        String start = hours.format(new Date(now.getLong("start_timestamp") * 1000));
        String end = hours.format(new Date(now.getLong("stop_timestamp") * 1000));
        TvBoxExoNormalTvPlayerActivity a = start();
        waitFor(() -> a.viewingChannelProgram.getText().length() > 0);
        assertEquals(start + " - " + end + "   " + new String(android.util.Base64.decode(now.getString("title"), 0)), a.viewingChannelProgram.getText().toString());
        assertEquals(3, a.shortEpgList.getCount());
        TextView next = a.shortEpgList.getAdapter().getView(0, null, a.shortEpgList).findViewById(R.id.program_date);
        // The first of the three list rows starts at the current programme's end, so "HH:mm - " (8
        // characters) equals end + " - ".
        assertEquals(end + " - ", next.getText().toString().substring(0, 8));
        category(a, 3);
        // Opening Sports loads one of its channel's programmes into the same line.
        waitFor(() -> a.viewingChannelProgram.getText().toString().matches(".*(Classic Matches|Live: Cup Match|Goals of the Day)"));
        // With the argument 1, both the short EPG list and the programme line end up GONE.
        a.loadFirstChannelShortEpg(1);
        waitFor(() -> a.shortEpgList.getVisibility() == GONE);
        assertEquals(GONE, a.viewingChannelProgram.getVisibility());
    }

    @Test
    public void withEpgManagedTheHighlightedChannelsEpgLoadsWhenTheHighlightRests() throws Exception {
        // With manage_epg set, DOWN in the channel list highlights Business Daily, shows
        // epgSampleImg, and after 800 ms hides it and loads that channel's programme.
        RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPref", 0).edit().putString("more_options_manage_epg", "yes").commit();
        TvBoxExoNormalTvPlayerActivity a = start();
        waitFor(() -> a.viewingChannelProgram.getText().length() > 0);
        a.channelListView.requestFocus();
        press(a, KEYCODE_DPAD_DOWN);
        assertEquals(VISIBLE, a.epgSampleImg.getVisibility());
        idle(800);
        assertEquals(GONE, a.epgSampleImg.getVisibility());
        waitFor(() -> a.viewingChannelProgram.getText().toString().matches(".*(Markets Overnight|Opening Bell|Closing Numbers)"));
    }

    @Test
    public void searchListsTheCategorysChannelsMatchingTheText() throws Exception {
        TvBoxExoNormalTvPlayerActivity a = start();
        a.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty search keeps the dialog open with a toast; "DAILY" then matches "Business
        // Daily" regardless of case, and the list shrinks to that one row.
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertEquals("Enter a text to search for", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.search_et)).setText("DAILY");
        dialog.findViewById(R.id.search_ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Business Daily"), names(a.channels));
        assertEquals(1, a.channelListView.getCount());
        // rearranging the result keeps the category's other channels
        a.channelListView.requestFocus();
        // Rearranging the filtered list and leaving with BACK saves category "1" (News):
        // SortManagementPref marks P + "_1" with "1", and the table still holds both channels in
        // their order.
        longPress(a.channelListView, 0);
        press(a, KEYCODE_BACK);
        waitFor(() -> a.getSharedPreferences("SortManagementPref", 0).getString(P + "_1", "").equals("1"));
        assertEquals(List.of("World News 24", "Business Daily"), a.channelStore.getChannelNames(P + "_1"));
    }

    @Test
    public void theFavouriteButtonAddsOrRemovesThePlayingChannelInTheAccountsTable() {
        TvBoxExoNormalTvPlayerActivity a = start();
        // The button acts on the playing channel: it adds World News 24 to P + "_Favourite",
        // switches its label, and shows the item_fav mark on that row.
        a.favouriteButton.performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Remove from favourites", a.favouriteButton.getText().toString());
        assertEquals(List.of("World News 24"), a.channelStore.getChannelNames(P + "_Favourite"));
        assertEquals(VISIBLE, a.channelAdapter.getView(0, null, a.channelListView).findViewById(R.id.item_fav).getVisibility());
        // BACK, UP, CENTER plays Business Daily, which is added as well; the favourite row lists
        // both in the order added.
        press(a, KEYCODE_BACK, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        a.favouriteButton.performClick();
        category(a, 0);
        assertTrue(a.isFavouriteCat);
        assertEquals(List.of("World News 24", "Business Daily"), names(a.channels));
        // In the favourite row the playing channel, Business Daily, is removed and disappears from
        // the list at once.
        a.favouriteButton.performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("World News 24"), names(a.channels));
        // With MovieCatalog.favouriteNames emptied, a new start still marks World News 24, so the
        // test expects the mark to come from the stored table.
        MovieCatalog.favouriteNames.clear();
        new LastChannelStore(a).save("1", "News", "World News 24");
        TvBoxExoNormalTvPlayerActivity b = start();
        assertEquals(VISIBLE, b.channelAdapter.getView(0, null, b.channelListView).findViewById(R.id.item_fav).getVisibility());
    }

    @Test
    public void historyListsEachWatchedChannelOnceInTheOrderFirstWatched() {
        TvBoxExoNormalTvPlayerActivity a = start();
        category(a, 3);
        // Football Live is played twice, yet history (position 1) holds it once, after World News
        // 24, which the start played first.
        a.channelListView.performItemClick(null, 0, 0);
        a.channelListView.performItemClick(null, 0, 0);
        category(a, 1);
        assertEquals(List.of("World News 24", "Football Live"), names(a.channels));
        assertEquals(List.of("World News 24", "Football Live"), a.channelStore.getChannelNames(P + "_History"));
    }

    @Test
    public void rearrangedCategoriesAndChannelsKeepTheirOrderAfterARestart() throws Exception {
        // Blocking "Adult Night" under P + its name leaves four rows in the list, while the store
        // still holds the category, as the saved order below shows.
        new CategoryBlockStore(RuntimeEnvironment.getApplication()).blockCategory(P + "Adult Night", "catptable");
        TvBoxExoNormalTvPlayerActivity a = start();
        assertEquals(4, a.catListView.getCount());
        a.catListView.requestFocus();
        // A long press on Sports at position 3 turns on rearrange mode; UP then CENTER moves it to
        // position 2 in the adapter and in MovieCatalog.liveRows alike.
        longPress(a.catListView, 3);
        assertEquals(VISIBLE, a.rearrangeInfoLayout.getVisibility());
        a.catListView.setSelectedPosition(3);
        press(a, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        assertEquals("Sports", a.catListView.getAdapter().getItem(2));
        assertEquals("Sports", MovieCatalog.liveRows.get(2).name);
        // BACK ends rearrange mode with a toast and the new order is written to CategoryStore.
        press(a, KEYCODE_BACK);
        assertFalse(a.catListView.reArrangeMode);
        assertEquals("Rearrange mode is off; the order is saved", ShadowToast.getTextOfLatestToast());
        waitFor(() -> categoryNames().equals(List.of("Favourite", "History", "Sports", "News", "Adult Night")));
        // Position 3 is now News; a long press on its first channel, DOWN and BACK move World News
        // 24 below Business Daily.
        category(a, 3);
        a.channelListView.requestFocus();
        longPress(a.channelListView, 0);
        press(a, KEYCODE_DPAD_DOWN, KEYCODE_BACK);
        // The save task writes the table, then marks the category rearranged.
        waitFor(() -> a.getSharedPreferences("SortManagementPref", 0).getString(P + "_1", "").equals("1"));
        assertEquals(List.of("Business Daily", "World News 24"), a.channelStore.getChannelNames(P + "_1"));
        a.finish();
        // The restart opens News, the last channel's category, with the saved channel order and
        // Sports still at position 2.
        TvBoxExoNormalTvPlayerActivity b = start();
        assertEquals("Sports", b.catListView.getAdapter().getItem(2));
        assertEquals(List.of("Business Daily", "World News 24"), names(b.channels));
    }

    @Test
    public void backEndsRearrangingThenHidesTheOverlayThenTheInfoThenExits() {
        TvBoxExoNormalTvPlayerActivity a = start();
        // BACK steps back one layer per press: it ends rearranging, then hides the overlay; after
        // UP zaps, it hides the info, then asks once more, and only the second press after the
        // toast finishes the activity.
        longPress(a.channelListView, 0);
        press(a, KEYCODE_BACK);
        assertFalse(a.channelListView.reArrangeMode);
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        press(a, KEYCODE_BACK);
        assertEquals(GONE, a.catChanLayout.getVisibility());
        press(a, KEYCODE_DPAD_UP, KEYCODE_BACK);
        assertEquals(GONE, a.channelInfoLayout.getVisibility());
        press(a, KEYCODE_BACK);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        press(a, KEYCODE_BACK);
        assertTrue(a.isFinishing());
    }

    @Test
    public void centreTogglesTheOverlayWhichHidesItselfAfter11Seconds() {
        TvBoxExoNormalTvPlayerActivity a = start();
        // The overlay is gone 12 s after the start; CENTER shows it again and, after 500 ms,
        // focuses the channel list.
        idle(12000);
        assertEquals(GONE, a.catChanLayout.getVisibility());
        press(a, KEYCODE_DPAD_CENTER);
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        idle(500);
        assertTrue(a.channelListView.hasFocus());
        a.searchButton.requestFocus();
        // After DOWN from the search button the test expects the overlay still up 12 s later, and
        // after a lone LEFT down event it expects it hidden within 12 s.
        press(a, KEYCODE_DPAD_DOWN);
        idle(12000);
        assertEquals(VISIBLE, a.catChanLayout.getVisibility());
        a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, KEYCODE_DPAD_LEFT));
        idle(12000);
        assertEquals(GONE, a.catChanLayout.getVisibility());
    }

    @Test
    public void onOwnDataANameMarkedOnlyByXxxLocksAndItsChannelsAreNotSavedAsTheLast() throws Exception {
        // Stopped here because serve below replaces the field and tearDown stops only the new
        // server.
        server.stop();
        Path dir = Files.createTempDirectory("panel");
        // The stub files are copied into a temp directory so their panel.json can be rewritten;
        // try-with-resources closes the listing stream.
        try (var files = Files.list(Path.of("stubs/data"))) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, dir.resolve(f.getFileName()));
        }
        JSONObject data = new JSONObject(Files.readString(dir.resolve("panel.json")));
        // org.json accepts the unquoted keys and single quotes. Positions become 2 Music and 3 XXX
        // Movies, each with one stream.
        data.put("live_categories", new JSONArray("[{category_id:'7',category_name:'Music'},{category_id:'8',category_name:'XXX Movies'}]"));
        data.put("live_streams", new JSONArray("[{stream_id:701,name:'Jazz FM',category_id:'7'},{stream_id:801,name:'Late Show',category_id:'8'}]"));
        Files.writeString(dir.resolve("panel.json"), data.toString());
        serve(dir);
        TvBoxExoNormalTvPlayerActivity a = start();
        assertEquals("Jazz FM", a.currentChannel.name);
        category(a, 3);
        // A name marked only by "XXX" also asks for the PIN; Late Show plays, but the saved last
        // channel stays Jazz FM.
        pin("1234");
        a.channelListView.performItemClick(null, 0, 0);
        assertEquals("Late Show", a.currentChannel.name);
        assertEquals("Jazz FM", new LastChannelStore(a).getChannelName());
    }

    @Test
    public void onATabletTheScreenHidesTheSystemBarsAndListsTheEpgInPlainRows() throws Exception {
        // Normal mode makes the screen act as a tablet for this test.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        TvBoxExoNormalTvPlayerActivity a = start();
        // Masking with the two flags ignores any other visibility bits the window sets.
        int bars = android.view.View.SYSTEM_UI_FLAG_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(bars, a.getWindow().getDecorView().getSystemUiVisibility() & bars);
        // On a tablet no TV adapter is built; the plain adapter receives the three EPG rows.
        assertNull(a.tvShortEpgAdapter);
        waitFor(() -> a.shortEpgAdapter.getCount() == 3);
    }

    @Test
    public void aReplayQueuedWhenTheScreenIsLeftBuildsNoPlayer() throws Exception {
        ActivityController<TvBoxExoNormalTvPlayerActivity> c = Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class).setup();
        TvBoxExoNormalTvPlayerActivity a = c.get();
        idle(1500);
        category(a, 3);
        a.channelListView.performItemClick(null, 1, 1);
        // Tennis Arena fails and its retry is queued; the activity is then paused, stopped and
        // destroyed before the replay falls due.
        waitFor(() -> a.retryCount == 1);
        c.pause().stop().destroy();
        idle(8000);
        // Half a second of real time lets work on other threads post its results before the looper
        // runs them.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(a.player);
    }

    @Test
    public void pauseStopsThePlayerAndRestartPlaysTheChannelAgain() throws Exception {
        ActivityController<TvBoxExoNormalTvPlayerActivity> c = Robolectric.buildActivity(TvBoxExoNormalTvPlayerActivity.class).setup();
        TvBoxExoNormalTvPlayerActivity a = c.get();
        played(a);
        // Stopping releases the player to null; restart and resume play the same channel again.
        c.pause().stop();
        assertNull(a.player);
        c.restart().resume();
        played(a);
        assertEquals("World News 24", a.currentChannel.name);
    }

    @Test
    public void theM3uFavouriteRowListsTheChannelsAddedInOrderAndDropsRemovedOnes() throws Exception {
        // signed in by the splash, which loads the live channels (M3uChannel.channelMap among them)
        RuntimeEnvironment.getApplication().getSharedPreferences("loginprefs", 0).edit().putString("loginviapin", "246810").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        M3uTvBoxExoNormalTvPlayerActivity a = start(M3uTvBoxExoNormalTvPlayerActivity.class);
        a.favouriteButton.performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The M3U favourites store keys each channel as P + name.
        assertEquals(List.of(P + "World News 24"), M3uTvBoxExoNormalTvPlayerActivity.favourites.getAll());
        assertEquals("Remove from favourites", a.favouriteButton.getText().toString());
        assertEquals(VISIBLE, a.channelAdapter.getView(0, null, a.channelListView).findViewById(R.id.item_fav).getVisibility());
        // BACK, UP, CENTER plays Business Daily, whose label reads "Add" again because the button
        // follows the playing channel.
        press(a, KEYCODE_BACK, KEYCODE_DPAD_UP, KEYCODE_DPAD_CENTER);
        assertEquals("Add to favourites", a.favouriteButton.getText().toString());
        assertEquals("Business Daily", a.currentChannel.name);
        a.favouriteButton.performClick();
        category(a, 0);
        assertEquals(List.of("World News 24", "Business Daily"), names(a.channels));
        // removed inside the row
        a.channelListView.performItemClick(null, 0, 0);
        a.favouriteButton.performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Business Daily"), names(a.channels));
        // and outside it
        category(a, 2);
        // Position 1 of News is Business Daily; removing it outside the favourite row empties both
        // the row and FavouritesStore.
        a.channelListView.performItemClick(null, 1, 1);
        assertEquals("Business Daily", a.currentChannel.name);
        a.favouriteButton.performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        category(a, 0);
        assertTrue(a.channels.isEmpty());
        assertTrue(new FavouritesStore(a).getAll().isEmpty());
    }

    @Test
    public void theM3uScreenSearchesPlaysAndRetriesThroughItsOwnHelpers() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("backgroundPref", 0).edit()
                .putString("more_options_use_format", "yes").putString("more_options_use_m3u_format", "yes").commit();
        M3uTvBoxExoNormalTvPlayerActivity a = start(M3uTvBoxExoNormalTvPlayerActivity.class);
        played(a);
        // After playback the loading view is gone and the resolution shows; the tracks read from
        // the stream give "fr" at audio index 1 and "de" at text index 2.
        assertEquals(GONE, a.loadingView.getVisibility());
        assertEquals("1280 x 720", a.resolutionView.getText().toString());
        assertEquals("fr", a.audioTracks.get(1).label);
        assertEquals("de", a.textTracks.get(2).label);
        a.searchButton.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.search_et)).setText("world");
        ShadowDialog.getLatestDialog().findViewById(R.id.search_ok_button).performClick();
        // Lower-case "world" matches World News 24.
        assertEquals(List.of("World News 24"), names(a.channels));
        category(a, 3);
        a.channelListView.performItemClick(null, 1, 1);
        // Tennis Arena fails: the error view shows, hides after 2 s, and shows again after 2 more,
        // while the current channel stays Tennis Arena.
        waitFor(() -> a.errorView.getVisibility() == VISIBLE);
        idle(2000);
        assertEquals(GONE, a.errorView.getVisibility());
        idle(2000);
        waitFor(() -> a.errorView.getVisibility() == VISIBLE);
        assertEquals("Tennis Arena", a.currentChannel.name);
    }
}
