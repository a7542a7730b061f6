/*
 * Tests of the movie detail screen. It shows the name, genre and duration from its intent extras,
 * and its play button starts a player activity. The player is chosen by the "appplayer" entry in
 * the "playerPreferences" shared preferences. play() writes that entry when given one, builds a
 * fresh detail activity, clicks play and returns the intent the shadow recorded.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ApiConfig;
import storage.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class MoviesM3uDetailActivityTest {
    /**
     * mIndex and catIndex are only passed along; catIndex 3 must come back unchanged in the player
     * intent.
     */
    private final Intent detail = new Intent().putExtra("name", "Harbour Chase").putExtra("streamId", "201")
            .putExtra("streamExt", "mp4").putExtra("movieGenre", "Action, Thriller").putExtra("duration", "01:45:00")
            .putExtra("mIndex", 0).putExtra("catIndex", 3);

    @Before
    public void signIn() {
        // The player url is built from this account as server + "/movie/" + user + "/" + password
        // + "/" + streamId + "." + streamExt, giving the 201.mp4 address asserted below.
        ApiConfig.setAccount("http://panel.example", "demo", "demo123");
    }

    private Intent play(String choice) {
        if (choice != null) {
            // commit writes at once, so the activity built on the next line already reads the
            // chosen player.
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("playerPreferences", 0).edit().putString("appplayer", choice).commit();
        }
        MoviesM3uDetailActivity activity = Robolectric.buildActivity(MoviesM3uDetailActivity.class, detail).setup().get();
        activity.findViewById(R.id.play_movie_button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheMovieAndPlayWritesHistoryAndStartsThePlayer() {
        MoviesM3uDetailActivity activity = Robolectric.buildActivity(MoviesM3uDetailActivity.class, detail).setup().get();
        assertEquals("Harbour Chase", ((TextView) activity.findViewById(R.id.movie_name_is)).getText().toString());
        assertEquals("Action, Thriller", ((TextView) activity.findViewById(R.id.genre)).getText().toString());
        assertEquals("01:45:00", ((TextView) activity.findViewById(R.id.length)).getText().toString());

        // With no preference stored, the Exo player is started.
        Intent player = play(null);
        assertEquals(ExoMoviesMobilePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://panel.example/movie/demo/demo123/201.mp4", player.getStringExtra("url"));
        assertEquals("Harbour Chase", player.getStringExtra("name"));
        assertEquals(3, player.getIntExtra("catIndex", -1));
        // A second play of the same movie still leaves a single entry. That entry is the server
        // url followed directly by the stream id, with no separator.
        play(null);
        assertEquals(1, new FavoritesStore(activity).getAll().size());
        assertEquals("http://panel.example201", new FavoritesStore(activity).getAll().get(0));
    }

    @Test
    public void playerIsChosenByThePreference() {
        // Each call overwrites the preference before building a new screen, so every assertion
        // sees only the value written just before it.
        assertEquals(IjkMoviesMobilePlayerActivity.class.getName(), play("vodijkplayer").getComponent().getClassName());
        assertEquals(ExoMoviesMobilePlayerActivity.class.getName(), play("vodexoplayer").getComponent().getClassName());
        Intent vlc = play("vodvlcplayer");
        assertEquals(VlcMoviesMobileActivity.class.getName(), vlc.getComponent().getClassName());
        assertEquals("http://panel.example/movie/demo/demo123/201.mp4", vlc.getStringExtra("url"));
    }
}
