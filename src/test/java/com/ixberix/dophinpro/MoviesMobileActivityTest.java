/*
 * Tests of the mobile movie browser against MovieTestData. The category rows are a ListView and
 * the movies of the chosen row fill a GridView. The helpers read the grid back as a comma-joined
 * name list, read the count label, run a search and long-press a grid item. Row positions follow
 * the catalog order: 0 lists all movies, 1 favourites, 2 history, 3 is the row shown at start, 4
 * holds Comedy and 5 the Adults category. The tests cover sorting, favourites and history kept in
 * stores, the parental PIN, and opening the detail screen after a details request to the server.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ApiConfig;
import model.Movie;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoviesMobileActivityTest {
    private StandInServer server;
    private MoviesMobileActivity activity;
    private ListView rows;
    private GridView grid;

    @Before
    public void open() throws Exception {
        server = MovieTestData.start();
        // The favourites store is static, so it is cleared before the activity is built; otherwise
        // a store from an earlier test would carry its entries over.
        MoviesMobileActivity.favouritesStore = null;
        activity = Robolectric.buildActivity(MoviesMobileActivity.class).setup().get();
        rows = activity.findViewById(R.id.cat_list);
        grid = activity.findViewById(R.id.vod_chan_list);
    }

    @After
    public void close() {
        server.stop();
    }

    /**
     * Joins the names of the grid adapter's items in order, so an empty grid gives "" and a whole
     * ordering can be compared in one string.
     */
    private String shown() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((Movie) grid.getAdapter().getItem(i)).name);
        }
        return names.toString();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.channels_count)).getText().toString();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_et)).setText(text);
        activity.findViewById(R.id.movie_drama_search_button).performClick();
    }

    /**
     * Calls the long-click listener directly with a null view, then returns the dialog it opened
     * as the latest one.
     */
    private Dialog longPress(int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void browsesCategoriesAndSearchesTitles() {
        // The opening row is position 3, whose two movies are Harbour Chase (201) and Last Signal
        // (202).
        assertEquals("Harbour Chase,Last Signal", shown());
        rows.performItemClick(null, 4, 0);
        assertEquals("Wrong Wedding,The Lost Parrot", shown());
        // The number after the slash is how many movies the grid now holds.
        assertEquals("0 / 2", count());
        rows.performItemClick(null, 0, 0);
        // Row 0 lists all five movies, Night Shift from the adult category among them.
        assertEquals(5, grid.getAdapter().getCount());

        // Matching ignores case: "PARROT" finds "The Lost Parrot".
        search("PARROT");
        assertEquals("The Lost Parrot", shown());
        assertEquals("1 / 1", count());
        // An empty search only raises a toast and keeps the previous result in the grid.
        search("");
        assertEquals(activity.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        assertEquals("The Lost Parrot", shown());
        // A search with no match empties the grid.
        search("zzz");
        assertEquals("", shown());
    }

    @Test
    public void sortsInTheChosenOrder() {
        // Row 0 is chosen so that the sort works on all five movies.
        rows.performItemClick(null, 0, 0);
        activity.findViewById(R.id.sort_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // p2 is checked when the dialog opens and matches the load order, with 205 first.
        assertTrue(((android.widget.CheckBox) dialog.findViewById(R.id.p2_checkbox)).isChecked());
        String loaded = "Night Shift,Harbour Chase,Last Signal,Wrong Wedding,The Lost Parrot";
        // p4 sorts by name A to Z and p5 by name Z to A. Each click sorts the grid as it is now
        // shown, so p1 after p3 keeps the rating order.
        String[][] cases = {
                {"p4", "Harbour Chase,Last Signal,Night Shift,The Lost Parrot,Wrong Wedding"},
                {"p5", "Wrong Wedding,The Lost Parrot,Night Shift,Last Signal,Harbour Chase"},
                {"p2", loaded},
                // "rating" orders by rating, highest first (none counts as 0); "default" keeps the order shown
                {"p3", "Wrong Wedding,Harbour Chase,Last Signal,The Lost Parrot,Night Shift"},
                {"p1", "Wrong Wedding,Harbour Chase,Last Signal,The Lost Parrot,Night Shift"}};
        for (String[] c : cases) {
            // Checkbox ids are looked up by resource name, built as "p1_checkbox" to
            // "p5_checkbox".
            dialog.findViewById(activity.getResources().getIdentifier(c[0] + "_checkbox", "id", activity.getPackageName())).performClick();
            assertEquals(c[0], c[1], shown());
        }
        // Checking any other box leaves p2 unchecked.
        assertFalse(((android.widget.CheckBox) dialog.findViewById(R.id.p2_checkbox)).isChecked());
    }

    @Test
    public void longPressAddsAndRemovesFavourites() {
        // Position 1 of the opening row is Last Signal, so its favourite key is the server url
        // followed by 202.
        Dialog dialog = longPress(1);
        assertEquals(activity.getString(R.string.add), ((TextView) dialog.findViewById(R.id.dialog_okay)).getText().toString());
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals(activity.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        assertTrue(MoviesMobileActivity.favouritesStore.getAll().contains("http://panel.example202"));
        // Rebuilding views shows the favourite marker only on the movie that was added.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.movie_fav).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.movie_fav).getVisibility());

        // Row 1 is the favourites row, which now holds only Last Signal.
        rows.performItemClick(null, 1, 0);
        assertEquals("Last Signal", shown());
        dialog = longPress(0);
        assertEquals(activity.getString(R.string.remove), ((TextView) dialog.findViewById(R.id.dialog_okay)).getText().toString());
        dialog.findViewById(R.id.dialog_okay).performClick();
        // Removing from inside the favourites row drops the movie from the grid at once and closes
        // the dialog.
        assertEquals("", shown());
        assertEquals("1 / 0", count());
        assertFalse(dialog.isShowing());
        // a search from the favourites row lists movies to add
        search("parrot");
        assertEquals(activity.getString(R.string.add), ((TextView) longPress(0).findViewById(R.id.dialog_okay)).getText().toString());
    }

    @Test
    public void historyListsPlayedMoviesNewestFirstAndDeletes() {
        // Each detail screen is given the name "x", yet the history row shows the catalog names.
        // History is therefore resolved by stream id: 201 is Harbour Chase and 203 is Wrong
        // Wedding, with the last one played listed first.
        for (String id : new String[] {"203", "201"}) {
            Intent detail = new Intent().putExtra("streamId", id).putExtra("name", "x").putExtra("streamExt", "mp4");
            MoviesM3uDetailActivity screen = Robolectric.buildActivity(MoviesM3uDetailActivity.class, detail).setup().get();
            screen.findViewById(R.id.play_movie_button).performClick();
        }
        rows.performItemClick(null, 2, 0);
        assertEquals("Harbour Chase,Wrong Wedding", shown());
        Dialog dialog = longPress(0);
        assertTrue(((TextView) dialog.findViewById(R.id.history_text)).getText().toString().contains("Harbour Chase"));
        // dialog_yes deletes the entry, leaving only the earlier movie in history.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("Wrong Wedding", shown());
        assertEquals("1 / 1", count());
    }

    @Test
    public void adultCategoryOpensOnlyWithTheParentalPin() {
        // Row 5 is the Adults category. The grid stays empty until the PIN "1234" set by
        // MovieTestData is entered.
        rows.performItemClick(null, 5, 0);
        assertEquals("", shown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pin = dialog.findViewById(R.id.lock_et);
        // An empty field and a wrong PIN each raise their own toast and keep the dialog open; only
        // the right PIN fills the grid and closes it.
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(activity.getString(R.string.field_cannot_empty), ShadowToast.getTextOfLatestToast());
        pin.setText("0000");
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals(activity.getString(R.string.incorrect_pin), ShadowToast.getTextOfLatestToast());
        assertEquals("", shown());
        assertTrue(dialog.isShowing());
        pin.setText("1234");
        dialog.findViewById(R.id.lock_ok_button).performClick();
        assertEquals("Night Shift", shown());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void movieClickFetchesDetailsAndOpensTheDetailScreen() throws Exception {
        // Clicking Last Signal first asks the server for details. The answer arrives on the main
        // looper, so settle waits until an activity has been started for a result.
        grid.performItemClick(null, 1, 0);
        MovieTestData.settle(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7274, started.requestCode);
        Intent intent = started.intent;
        assertEquals(MoviesM3uDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Last Signal", intent.getStringExtra("name"));
        assertEquals("202", intent.getStringExtra("streamId"));
        // "mkv" and "01:35:00" are not in MovieTestData's edits, so they come from the sample data
        // the server returns.
        assertEquals("mkv", intent.getStringExtra("streamExt"));
        assertEquals("01:35:00", intent.getStringExtra("duration"));
        // catIndex is the position of the opening row and mIndex is the grid position that was
        // clicked.
        assertEquals(3, intent.getIntExtra("catIndex", -1));
        assertEquals(1, intent.getIntExtra("mIndex", -1));
    }

    @Test
    public void failingDetailsRequestOpensNothing() throws Exception {
        // With a wrong password the details request fails. The activity logs a "Volley error"
        // under its own tag, which is the event settle waits for.
        ApiConfig.password = "wrong";
        grid.performItemClick(null, 0, 0);
        MovieTestData.settle(() -> ShadowLog.getLogsForTag("MoviesMobileActivity").stream().anyMatch(l -> l.msg.startsWith("Volley error")));
        assertTrue(ShadowLog.getLogsForTag("MoviesMobileActivity").stream().anyMatch(l -> l.msg.startsWith("Volley error")));
        // On failure no detail screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
