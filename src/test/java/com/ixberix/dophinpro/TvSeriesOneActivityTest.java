package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.ui.ApiConfig;
import h2.FavouritesStore;
import h2.LastEpisodeStore;
import h2.WatchProgressStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TvSeriesOneActivityTest {
    private StandInServer server;
    private TvSeriesOneActivity activity;
    /**
     * The series grid; its positions match the order of activity.series, so position 2 is Northern
     * Lights in the starting order.
     */
    private GridView grid;

    @Before
    public void open() throws Exception {
        server = SeriesTestData.start();
        activity = Robolectric.buildActivity(TvSeriesOneActivity.class).setup().get();
        grid = activity.findViewById(R.id.vod_chan_list);
    }

    @After
    public void close() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a grid row, then waits until the name label shows the expected name, because the
     * details arrive from the server after the click returns.
     */
    private void info(int position, String name) throws Exception {
        grid.performItemClick(null, position, 0);
        MovieTestData.settle(() -> text(R.id.movie_name_is).equals(name));
    }

    @Test
    public void showsRowsAndSortsTheList() {
        assertEquals("[Midnight Sun, Blue Harbour, Northern Lights]", names());
        new FavouritesStore(activity).add("http://panel.example302");
        ((ListView) activity.findViewById(R.id.cat_list)).performItemClick(null, 1, 0);
        // Category position 1 lists only Deep Oceans; the click on position 3 after it brings back
        // the three series that the sort cases below expect.
        assertEquals("[Deep Oceans]", names());
        ((ListView) activity.findViewById(R.id.cat_list)).performItemClick(null, 3, 0);

        activity.findViewById(R.id.sort_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.p5_checkbox).getVisibility());
        // The cases run in order against one dialog, and each expected list is the order after
        // that checkbox is clicked; p3 and p1 give the same order.
        String[][] cases = {
                {"p4", "[Blue Harbour, Midnight Sun, Northern Lights]"},
                {"p2", "[Midnight Sun, Blue Harbour, Northern Lights]"},
                {"p3", "[Midnight Sun, Northern Lights, Blue Harbour]"},
                {"p1", "[Midnight Sun, Northern Lights, Blue Harbour]"}};
        for (String[] c : cases) {
            // Checkbox ids are looked up by resource name, so p4 becomes the id p4_checkbox in
            // this package.
            dialog.findViewById(activity.getResources().getIdentifier(c[0] + "_checkbox", "id", activity.getPackageName())).performClick();
            assertEquals(c[0], c[1], names());
        }
    }

    /**
     * Formats the series names the way List.toString does, for example [Deep Oceans], so they can
     * be compared with the expected strings.
     */
    private String names() {
        StringBuilder names = new StringBuilder("[");
        for (int i = 0; i < activity.series.size(); i++) names.append(i == 0 ? "" : ", ").append(activity.series.get(i).name);
        return names.append("]").toString();
    }

    @Test
    public void infoPanelShowsTheSeriesAndTheEpisodeWatchedLast() throws Exception {
        new LastEpisodeStore(activity).save("Northern Lights", "1", "2");
        // The progress key joins the series name, season and episode: Northern Lights, 1 and 2
        // give Northern Lights12. 1380000 of 2760000 is the 50 percent checked below.
        new WatchProgressStore(activity).save("Northern Lights12", "1380000", "2760000");
        info(2, "Northern Lights");
        assertEquals("Drama", text(R.id.genre));
        assertEquals("2020-09-01", text(R.id.year));
        assertEquals("Eva Lund, Nils Berg", text(R.id.actors));
        assertEquals(4.15f, ((RatingBar) activity.findViewById(R.id.rating_bar)).getRating(), 0.1f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.series_last_watched).getVisibility());
        assertEquals("S01E02", text(R.id.series_last_episode));
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.series_progress)).getProgress());

        // nothing watched: no panel; season 10, episode 3 (kept under the unpadded key)
        info(0, "Midnight Sun");
        assertEquals(View.GONE, activity.findViewById(R.id.series_last_watched).getVisibility());
        new LastEpisodeStore(activity).save("Midnight Sun", "10", "3");
        // Midnight Sun, 10 and 3 give Midnight Sun103, and 300000 of 1200000 is 25 percent.
        new WatchProgressStore(activity).save("Midnight Sun103", "300000", "1200000");
        // Another series is opened first because the label already reads Midnight Sun, so the wait
        // could end before the reloaded details arrive.
        info(2, "Northern Lights");
        info(0, "Midnight Sun");
        assertEquals("S10E03", text(R.id.series_last_episode));
        assertEquals(25, ((ProgressBar) activity.findViewById(R.id.series_progress)).getProgress());

        activity.findViewById(R.id.series_episodes_button).performClick();
        // The episodes button starts the detail screen for a result and passes the series name and
        // its stream id.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TvSeriesMobileDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Midnight Sun", intent.getStringExtra("seriesName"));
        assertEquals("303", intent.getStringExtra("series_stream_id"));
    }

    @Test
    public void failingInfoIsLoggedAndShowsNothing() throws Exception {
        // A wrong password makes the details request fail, so the test waits for the activity's
        // Volley error log instead of a name.
        ApiConfig.password = "wrong";
        grid.performItemClick(null, 2, 0);
        MovieTestData.settle(() -> ShadowLog.getLogsForTag("TvSeriesOneActivity").stream().anyMatch(l -> l.msg.startsWith("Volley error")));
        assertEquals("", text(R.id.movie_name_is));
        assertEquals(View.GONE, activity.findViewById(R.id.series_last_watched).getVisibility());
    }
}
