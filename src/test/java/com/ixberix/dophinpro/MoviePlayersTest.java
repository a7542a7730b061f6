/*
 * Robolectric tests of the movie player activities, each built from the same intent that carries a
 * url and a name. Before each test MovieTestData.start runs the StandInServer and rebuilds the
 * static catalog, and after the test the server is stopped. playing() builds an activity and then
 * waits on the main looper until its player's k() returns 3. The VLC tests share a position
 * through RecentDatabase, keyed by the movie name. A back press in one activity writes the time
 * that the resume dialog of the next activity reads.
 */
package com.ixberix.dophinpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.ui.RecentDatabase;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayersTest {
    /**
     * The url is built from the demo account that MovieTestData signs in (server, then user and
     * password, then stream id and extension). The name is both the title on screen and the
     * RecentDatabase key.
     */
    private final Intent movie = new Intent().putExtra("url", "http://panel.example/movie/demo/demo123/201.mp4").putExtra("name", "Harbour Chase");
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = MovieTestData.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * settle gives up silently after 5 s, so this can return before k() reaches 3. Callers assert
     * on k() afterwards, so a timeout shows up as a failed assertion and not as a hang.
     */
    private <T extends BasePlayerActivity> T playing(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type, movie).setup().get();
        MovieTestData.settle(() -> activity.player != null && activity.player.k() == 3);
        return activity;
    }

    @Test
    public void playsTheUrlWithItsTitleAndBackReleases() throws Exception {
        // Both types expose player and surfaceView through BasePlayerActivity, so one loop checks
        // the title, the surface hook-up and the release on back for each of them.
        for (Class<? extends BasePlayerActivity> type : java.util.List.of(ExoMoviesMobilePlayerActivity.class, IjkMoviesMobilePlayerActivity.class)) {
            BasePlayerActivity activity = playing(type);
            assertEquals(3, activity.player.k());
            assertEquals(activity.surfaceView, activity.player.surfaceView);
            assertEquals("Harbour Chase", ((TextView) activity.findViewById(R.id.player_title)).getText().toString());
            activity.onBackPressed();
            assertNull(activity.player);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void vlcKeepsThePositionAndResumesFromIt() throws Exception {
        VlcMoviesMobileActivity first = playing(VlcMoviesMobileActivity.class);
        // The shadow clock is what playback time is measured against. Moving it 90 s gives the
        // stored position, and the 1000 ms delta allows for time spent during setup.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        first.onBackPressed();
        RecentDatabase recent = new RecentDatabase(first);
        assertEquals(90000, Long.parseLong(recent.getRecentTime("Harbour Chase")), 1000);

        // This second activity finds the 90000 ms stored under the name. It shows the resume
        // dialog ("01:30" is 90 s as mm:ss) and builds no player until a button is chosen.
        VlcMoviesMobileActivity again = Robolectric.buildActivity(VlcMoviesMobileActivity.class, movie).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.resume_text)).getText().toString().contains("01:30"));
        assertNull(again.player);
        dialog.findViewById(R.id.resume_seek_button).performClick();
        MovieTestData.settle(() -> again.player.k() == 3);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // The seek resumes at about 90000 ms and the clock then moves 10 s more, so the position
        // is near 100000. Back stores that new value over the old one.
        assertEquals(100000, again.getCurrentPosition(), 1000);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, again.controlsView.getVisibility());
        again.onBackPressed();
        assertEquals(100000, Long.parseLong(recent.getRecentTime("Harbour Chase")), 1000);
    }

    @Test
    public void vlcStartsOverOrExitsFromTheResumeDialog() throws Exception {
        // Seeds 60000 ms straight into the database, so both activities below open on the resume
        // dialog without playing first.
        new RecentDatabase(org.robolectric.RuntimeEnvironment.getApplication()).insertRecent("Harbour Chase", "60000");
        VlcMoviesMobileActivity over = Robolectric.buildActivity(VlcMoviesMobileActivity.class, movie).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.resume_start_button).performClick();
        // Start over writes "0" to the store before any player exists, and playback then begins
        // near position 0.
        assertEquals("0", over.recentStore.getRecentTime("Harbour Chase"));
        MovieTestData.settle(() -> over.player.k() == 3);
        assertEquals(0, over.getCurrentPosition(), 1000);

        // The start-over path above reset the stored time, so it is seeded again for the exit
        // case.
        over.recentStore.updateRecentTime("Harbour Chase", "60000");
        VlcMoviesMobileActivity exit = Robolectric.buildActivity(VlcMoviesMobileActivity.class, movie).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.resume_exit_button).performClick();
        assertTrue(exit.isFinishing());
        assertNull(exit.player);
        // Exit finishes the screen without building a player and leaves the stored position as it
        // was.
        assertEquals("60000", exit.recentStore.getRecentTime("Harbour Chase"));
    }
}
