/*
 * Tests TvSeriesMobileActivity, the series browsing screen, against the series data served by
 * SeriesTestData. open starts the server, clears the static favourites and builds the activity, so
 * each test begins with no favourites and the "All" row showing. The helpers drive the screen the
 * way a user would: search types and presses the search button, and longPress calls the grid's
 * long-click listener directly and returns the dialog it opened. shown and rowNames read the
 * adapters back as comma-joined names.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ApiConfig;
import n2.MediaItem;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TvSeriesMobileActivityTest {
    private StandInServer server;
    private TvSeriesMobileActivity activity;
    private ListView rows;
    private GridView grid;

    @Before
    public void open() throws Exception {
        server = SeriesTestData.start();
        // The field is static and would otherwise carry one test's favourites into the next.
        TvSeriesMobileActivity.favourites = null;
        activity = Robolectric.buildActivity(TvSeriesMobileActivity.class).setup().get();
        rows = activity.findViewById(R.id.cat_list);
        grid = activity.findViewById(R.id.vod_chan_list);
    }

    @After
    public void close() {
        server.stop();
    }

    /**
     * Each grid item is a MediaItem; the names are joined with commas and no spaces, e.g. "Deep
     * Oceans" or "" when the grid is empty.
     */
    private String shown() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((MediaItem) grid.getAdapter().getItem(i)).name);
        }
        return names.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_et)).setText(text);
        activity.findViewById(R.id.movie_drama_search_button).performClick();
    }

    /**
     * A null view is passed because the listener is expected to act on the position alone; the
     * dialog it shows is the latest dialog.
     */
    private Dialog longPress(int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void browsesCategoriesAndSearchesNames() {
        // Three fixed rows come first, then the panel's categories, so position 4 is Documentary.
        assertEquals("All,Favourite,History,Drama,Documentary", rowNames());
        assertEquals("Midnight Sun,Blue Harbour,Northern Lights", shown());
        rows.performItemClick(null, 4, 0);
        assertEquals("Deep Oceans", shown());
        // The number after the slash follows the items the grid shows: 1 here, 0 after a search
        // with no match.
        assertEquals("1 / 1", text(R.id.channels_count));
        rows.performItemClick(null, 0, 0);
        // Back on "All" the grid holds four series, which is the pool the next search draws from.
        assertEquals(4, grid.getAdapter().getCount());

        // Surrounding spaces and letter case are ignored: "  OCEAN " still finds "Deep Oceans".
        search("  OCEAN ");
        assertEquals("Deep Oceans", shown());
        assertEquals("1 / 1", text(R.id.channels_count));
        // An empty search only shows a toast and leaves the previous result in the grid.
        search("");
        assertEquals(activity.getString(R.string.no_text_found_to_search), ShadowToast.getTextOfLatestToast());
        assertEquals("Deep Oceans", shown());
        search("zzz");
        assertEquals("", shown());
        assertEquals("1 / 0", text(R.id.channels_count));
    }

    private String rowNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) names.append(i == 0 ? "" : ",").append(rows.getAdapter().getItem(i));
        return names.toString();
    }

    @Test
    public void sortsInTheChosenOrder() {
        // The sort dialog opens with p1 checked.
        activity.findViewById(R.id.sort_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.p1_checkbox)).isChecked());
        String[][] cases = {
                {"p4", "Blue Harbour,Midnight Sun,Northern Lights"},
                {"p5", "Northern Lights,Midnight Sun,Blue Harbour"},
                {"p2", "Midnight Sun,Blue Harbour,Northern Lights"},
                // "rating" orders by rating, highest first (none counts as 0); "default" keeps the order shown
                {"p3", "Midnight Sun,Northern Lights,Blue Harbour"},
                {"p1", "Midnight Sun,Northern Lights,Blue Harbour"}};
        for (String[] c : cases) {
            // Each checkbox id is looked up by name, e.g. "p4" gives R.id.p4_checkbox, and a click
            // re-sorts the grid at once.
            dialog.findViewById(activity.getResources().getIdentifier(c[0] + "_checkbox", "id", activity.getPackageName())).performClick();
            assertEquals(c[0], c[1], shown());
        }
        // Ending on p1 stores the default choice; p4 being unchecked shows the boxes act as a
        // single choice.
        assertEquals("stb_series_sort_default", activity.getSharedPreferences("stb_series_sort_Pref", 0).getString("stb_series_sort_Pref_name", ""));
        assertFalse(((CheckBox) dialog.findViewById(R.id.p4_checkbox)).isChecked());
    }

    @Test
    public void longPressAddsAndRemovesFavourites() {
        // Position 2 is Northern Lights, which has id 301.
        Dialog dialog = longPress(2);
        assertEquals(activity.getString(R.string.add), ((TextView) dialog.findViewById(R.id.dialog_okay)).getText().toString());
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals(activity.getString(R.string.added_to_favourites), ShadowToast.getTextOfLatestToast());
        assertEquals("[http://panel.example301]", TvSeriesMobileActivity.favourites.getAll().toString());
        // Only the favourite's tile shows the marker.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.movie_fav).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.movie_fav).getVisibility());

        // Row 1 is Favourite, which holds just the series added above; removing it there empties
        // the grid and closes the dialog.
        rows.performItemClick(null, 1, 0);
        assertEquals("Northern Lights", shown());
        dialog = longPress(0);
        assertEquals(activity.getString(R.string.remove), ((TextView) dialog.findViewById(R.id.dialog_okay)).getText().toString());
        dialog.findViewById(R.id.dialog_okay).performClick();
        assertEquals("", shown());
        assertEquals("1 / 0", text(R.id.channels_count));
        assertFalse(dialog.isShowing());
        // a search from the favourites row lists series to add
        search("sun");
        // In a search started from the Favourite row, a series that is not a favourite still
        // offers Add.
        assertEquals(activity.getString(R.string.add), ((TextView) longPress(0).findViewById(R.id.dialog_okay)).getText().toString());
    }

    @Test
    public void selectingASeriesFillsTheInfoPanel() throws Exception {
        // The grid selects a series by itself when the screen opens, so the test waits for that
        // panel update before making its own selection.
        MovieTestData.settle(() -> text(R.id.movie_name_is).length() > 0); // the series the grid selects on opening
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 2, 0);
        MovieTestData.settle(() -> text(R.id.movie_name_is).equals("Northern Lights"));
        assertEquals("Northern Lights", text(R.id.movie_name_is));
        assertEquals("Drama", text(R.id.genre));
        assertEquals("2020-09-01", text(R.id.year));
        assertEquals("Karin Moe", text(R.id.director));
        assertEquals("Eva Lund, Nils Berg", text(R.id.actors));
        // 4.15 is half of the 8.3 rating this series passes to the detail screen, checked within
        // 0.1.
        assertEquals(4.15f, ((RatingBar) activity.findViewById(R.id.rating_bar)).getRating(), 0.1f);

        // no rating: no stars; a failing get_series_info leaves the panel as it was
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 1, 0);
        MovieTestData.settle(() -> text(R.id.movie_name_is).equals("Blue Harbour"));
        assertEquals(0f, ((RatingBar) activity.findViewById(R.id.rating_bar)).getRating(), 0f);
        // The wrong password makes get_series_info fail; the test waits for the logged Volley
        // error and expects the panel to still show Blue Harbour.
        ApiConfig.password = "wrong";
        grid.getOnItemSelectedListener().onItemSelected(grid, null, 0, 0);
        MovieTestData.settle(() -> ShadowLog.getLogsForTag("TvSeriesMobileActivity").stream().anyMatch(l -> l.msg.startsWith("Volley error")));
        assertTrue(ShadowLog.getLogsForTag("TvSeriesMobileActivity").stream().anyMatch(l -> l.msg.startsWith("Volley error")));
        assertEquals("Blue Harbour", text(R.id.movie_name_is));
    }

    @Test
    public void clickOpensTheDetailAndPlayingFillsTheHistory() throws Exception {
        // The click starts the detail screen for a result, with request code 7274 and the series
        // fields as string extras.
        grid.performItemClick(null, 2, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7274, started.requestCode);
        Intent intent = started.intent;
        assertEquals(TvSeriesMobileDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Northern Lights", intent.getStringExtra("seriesName"));
        assertEquals("301", intent.getStringExtra("series_stream_id"));
        assertEquals("2020-09-01", intent.getStringExtra("releaseDate"));
        assertEquals("8.3", intent.getStringExtra("seriesRating"));

        // Plays the first episode of 303 and then of 301, so 301 is the most recent and the
        // History row is expected to list it first.
        for (String id : new String[] {"303", "301"}) {
            TvSeriesMobileDetailActivity detail = Robolectric.buildActivity(TvSeriesMobileDetailActivity.class,
                    new Intent().putExtra("seriesName", "x").putExtra("series_stream_id", id)).setup().get();
            ListView episodes = detail.findViewById(R.id.series_episode_list);
            MovieTestData.settle(() -> episodes.getAdapter().getCount() > 0);
            episodes.performItemClick(null, 0, 0);
        }
        // Row 2 is History; confirming the long-press dialog with dialog_yes removes the entry,
        // leaving one series.
        rows.performItemClick(null, 2, 0);
        assertEquals("Northern Lights,Midnight Sun", shown());
        Dialog dialog = longPress(0);
        assertTrue(((TextView) dialog.findViewById(R.id.history_text)).getText().toString().contains("Northern Lights"));
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("Midnight Sun", shown());
        assertEquals("1 / 1", text(R.id.channels_count));
    }
}
