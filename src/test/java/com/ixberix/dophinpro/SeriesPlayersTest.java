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

import h2.WatchProgressStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SeriesPlayersTest {
    /**
     * The progressKey extra is the key the assertions read the saved position and duration under,
     * and the duration extra is the value later stored as its string "2760000".
     */
    private final Intent episode = new Intent().putExtra("url", "http://panel.example/series/demo/demo123/3012.mkv")
            .putExtra("name", "Northern Lights S01E02 - First Snow").putExtra("progressKey", "Northern Lights12").putExtra("duration", 2760000L);
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // SeriesTestData.start also resets the static catalog lists, so each test starts from the
        // same series data.
        server = SeriesTestData.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Both tests need a player that is already running, because they measure positions from the
     * moment this returns.
     */
    private <T extends IjkSeriesMobilePlayerActivity> T playing(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type, episode).setup().get();
        // Polls until the activity has a player and its k() returns 3;
        // backAsksAndStoppingKeepsThePosition later expects the same 3 once the confirmation is
        // dismissed.
        MovieTestData.settle(() -> activity.player != null && activity.player.k() == 3);
        return activity;
    }

    @Test
    public void backAsksAndStoppingKeepsThePosition() throws Exception {
        IjkSeriesMobilePlayerActivity activity = playing(IjkSeriesMobilePlayerActivity.class);
        assertEquals("Northern Lights S01E02 - First Snow", ((TextView) activity.findViewById(R.id.player_title)).getText().toString());
        // Ninety seconds of clock time give the expected saved position of 90000 ms, checked with
        // 1000 ms of slack.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.history_text)).getText().toString().contains("First Snow"));
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(dialog.isShowing());
        // Answering no keeps the player alive and in the same state as before the back press.
        assertEquals(3, activity.player.k());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // Answering yes releases the player, so the field is null, and the position is saved
        // before the activity finishes.
        assertNull(activity.player);
        assertTrue(activity.isFinishing());
        WatchProgressStore progress = new WatchProgressStore(activity);
        // The position is stored as a string, hence the parse before the tolerant comparison.
        assertEquals(90000, Long.parseLong(progress.getPosition("Northern Lights12")), 1000);
        assertEquals("2760000", progress.getDuration("Northern Lights12"));
    }

    @Test
    public void tvControlsMarkTheFocusedButtonAndPauseRewindExit() throws Exception {
        IjkTvSeriesPlayerActivity activity = playing(IjkTvSeriesPlayerActivity.class);
        // Before any button has focus, the play button's overlay is shown.
        assertEquals(View.VISIBLE, activity.playButtonOverlay.getVisibility());
        activity.focusTarget.requestFocus();
        assertEquals(View.INVISIBLE, activity.playButtonOverlay.getVisibility());
        assertEquals(View.VISIBLE, activity.focusIndicator.getVisibility());
        activity.sideButton.requestFocus();
        assertEquals(View.INVISIBLE, activity.focusIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.sideOverlay.getVisibility());

        // The first 30 seconds play, then the click pauses, so another 30 seconds leave the
        // position near 30000 ms and not 60000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        activity.playButton.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertEquals(30000, activity.player.getCurrentPosition(), 1000);
        // A click on the focused target rewinds by ten seconds, from 30000 to about 20000 ms.
        activity.focusTarget.performClick();
        assertEquals(20000, activity.player.getCurrentPosition(), 1000);

        activity.sideButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(dialog.isShowing());
        activity.sideButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(activity.isFinishing());
        // Exiting saves the rewound position of 20000 ms, not the 30000 ms reached before the
        // rewind.
        assertEquals(20000, Long.parseLong(new WatchProgressStore(activity).getPosition("Northern Lights12")), 1000);
    }
}
