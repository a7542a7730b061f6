/*
 * Tests of MoviesOneActivity over the MovieTestData catalog. They cover its category rows and
 * movie grid, the favourite ids read when a row is clicked, the detail screen started after a
 * movie click, and a SearchView that filters titles. Each test starts its own server and stops it
 * in finally, so the server also stops when an assertion fails.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.ui.MovieCatalog;
import h2.FavouritesStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoviesOneActivityTest {
    @Test
    public void showsTheRowsAndOpensTheDetailsOfAMovie() throws Exception {
        StandInServer server = MovieTestData.start();
        try {
            MoviesOneActivity activity = Robolectric.buildActivity(MoviesOneActivity.class).setup().get();
            ListView rows = activity.findViewById(R.id.cat_list);
            GridView grid = activity.findViewById(R.id.vod_chan_list);
            // Six rows are listed at start, and the grid holds the two movies of the row shown
            // first.
            assertEquals(6, rows.getAdapter().getCount());
            assertEquals(2, grid.getAdapter().getCount());
            // The favourite is stored after the screen is built. Clicking row 1 afterwards shows
            // Wrong Wedding (203) first, and favouriteIds then holds just that id.
            new FavouritesStore(activity).add("http://panel.example203");
            rows.performItemClick(null, 1, 0);
            assertEquals("Wrong Wedding", activity.movies.get(0).name);
            assertEquals("[203]", MovieCatalog.favouriteIds.toString());

            grid.performItemClick(null, 0, 0);
            MovieTestData.settle(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(7274, started.requestCode);
            Intent intent = started.intent;
            assertEquals(MoviesM3uDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Wrong Wedding", intent.getStringExtra("name"));
            assertEquals("Comedy", intent.getStringExtra("movieGenre"));
            // isFav is true because 203 was stored above, and the genre passed on is the movie's
            // category name, Comedy.
            assertEquals(true, intent.getBooleanExtra("isFav", false));
            // catIndex is the row that was clicked, not the row shown at start.
            assertEquals(1, intent.getIntExtra("catIndex", -1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSearchViewFindsTitlesAndSelectsTheOldQueryOnFocus() throws Exception {
        StandInServer server = MovieTestData.start();
        try {
            MoviesOneActivity activity = Robolectric.buildActivity(MoviesOneActivity.class).setup().get();
            // The true argument submits the query. Matching ignores case, so only Wrong Wedding is
            // kept.
            activity.searchView.setQuery("WEDDING", true);
            assertEquals(1, activity.movies.size());
            assertEquals("Wrong Wedding", activity.movies.get(0).name);

            EditText field = activity.searchView.findViewById(activity.getResources().getIdentifier("android:id/search_src_text", null, null));
            // The caret is placed at 3 and focus moves away and back; regaining focus selects the
            // whole 7-letter query, from 0 to 7.
            field.setSelection(3);
            activity.contentLayout.requestFocus();
            field.requestFocus();
            assertEquals(0, field.getSelectionStart());
            assertEquals(7, field.getSelectionEnd());
        } finally {
            server.stop();
        }
    }
}
