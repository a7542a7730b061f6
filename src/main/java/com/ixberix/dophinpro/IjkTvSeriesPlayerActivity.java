/*
 * Adds a focusable control bar to the episode player for D-pad use. The layout is inflated into
 * the same parent as the video surface, and each button gets its own focus listener. Play toggles
 * the paused flag, rewind seeks back 10 seconds, and exit opens the exit dialog. That dialog's
 * "no" button is then rebound to a TV-specific listener.
 */
package com.ixberix.dophinpro;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ui.IjkFocusListener;
import app.ui.IjkSideFocusListener;
import app.ui.PlayerFocusListener;

/**
 * The episode player of TVs and tablets: the phone's, with a bar of buttons for the D-pad (play or
 * pause, back 10 s, exit), each marked while it has the focus.
 */
public class IjkTvSeriesPlayerActivity extends IjkSeriesMobilePlayerActivity {
    public View playButton, playButtonOverlay, focusTarget, focusIndicator, sideButton, sideOverlay;
    public boolean paused;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The bar goes into the surface's parent so it sits over the video. It relies on
        // surfaceView, so it must come after super.onCreate.
        getLayoutInflater().inflate(R.layout.series_tv_player_controls, (ViewGroup) surfaceView.getParent());
        playButton = findViewById(R.id.series_play_button);
        playButtonOverlay = findViewById(R.id.series_play_mark);
        focusTarget = findViewById(R.id.series_rewind_button);
        focusIndicator = findViewById(R.id.series_rewind_mark);
        sideButton = findViewById(R.id.series_exit_button);
        sideOverlay = findViewById(R.id.series_exit_mark);
        playButton.setOnFocusChangeListener(new IjkFocusListener(this));
        focusTarget.setOnFocusChangeListener(new PlayerFocusListener(this));
        sideButton.setOnFocusChangeListener(new IjkSideFocusListener(this));
        playButton.setOnClickListener(view -> {
            // The flag is flipped first, so its new value decides what is passed to the player.
            paused = !paused;
            player.a(!paused);
        });
        // Clamped at zero: from position 4000 ms, 4000 - 10000 is below zero, so the seek goes to
        // 0.
        focusTarget.setOnClickListener(view -> player.seekTo(Math.max(0, player.getCurrentPosition() - 10000)));
        sideButton.setOnClickListener(view -> showExitDialog());
        // The play button starts with the focus, so the D-pad works without a touch.
        playButton.requestFocus();
    }

    @Override
    public void showExitDialog() {
        // super builds exitDialog first; only then is its "no" button replaced, overriding the
        // listener the phone class set.
        super.showExitDialog();
        exitDialog.findViewById(R.id.dialog_no).setOnClickListener(new IjkTvSeriesDialogDismissListener(exitDialog));
    }
}
