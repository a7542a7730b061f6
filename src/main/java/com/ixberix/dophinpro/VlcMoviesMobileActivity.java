/*
 * Implements MediaController.MediaPlayerControl by forwarding to the player it inherits, and each
 * call does nothing or returns a default while that player is null. vlcPlayer mirrors player from
 * startPlayer until resetPlayer, and stopPlayback uses it to decide whether a position should be
 * saved. Positions are stored in milliseconds as strings under the title and are read back by
 * offerResume.
 */
package com.ixberix.dophinpro;

import android.app.Dialog;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;

import app.ui.ExitActivityListener;
import app.ui.RecentDatabase;
import app.ui.ResumeClickListener;
import app.ui.ResumeSeekClickListener;
import s2.k0_2;

/**
 * The movie player chosen by any other "appplayer" value. It keeps the position reached per title
 * in the recent store, and when one is kept it asks first: from the start, resume, or exit.
 */
public class VlcMoviesMobileActivity extends BasePlayerActivity implements MediaController.MediaPlayerControl {
    public RecentDatabase recentStore = new RecentDatabase(this);
    public k0_2 vlcPlayer;
    public MediaController.MediaPlayerControl mediaControl = this;
    public View controlsView, overlayView;
    public ImageButton playPauseButton;

    /** Adds the controls and the overlay, shown while the resume dialog asks. */
    @Override
    public boolean offerResume() {
        // The controls are added before the recent-title check, so they exist even when no dialog
        // is shown.
        getLayoutInflater().inflate(R.layout.vlc_player_controls, (ViewGroup) surfaceView.getParent());
        controlsView = findViewById(R.id.player_controls);
        overlayView = findViewById(R.id.player_overlay);
        playPauseButton = findViewById(R.id.play_pause_button);
        // When the title has no saved position, false is returned without asking.
        if (!recentStore.getRecentNames().contains(currentTitle)) {
            return false;
        }
        // The stored string holds milliseconds, for example "754000" becomes 754 seconds and is
        // shown as "12:34". A value that is not a number throws here.
        int position = Integer.parseInt(recentStore.getRecentTime(currentTitle));
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.resume_dialog);
        // Back cannot dismiss the dialog, so one of its three buttons has to decide.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.resume_text)).setText(getString(R.string.resume_from, DateUtils.formatElapsedTime(position / 1000)));
        dialog.findViewById(R.id.resume_start_button).setOnClickListener(new ResumeClickListener(this, dialog));
        dialog.findViewById(R.id.resume_seek_button).setOnClickListener(new ResumeSeekClickListener(this, position, dialog));
        dialog.findViewById(R.id.resume_exit_button).setOnClickListener(new ExitActivityListener(this, dialog));
        // The controls and overlay are made visible only on this path, where a position was found.
        controlsView.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        dialog.show();
        return true;
    }

    @Override
    public void startPlayer() {
        super.startPlayer();
        // Copied after super.startPlayer so it refers to the player just created.
        vlcPlayer = player;
    }

    public void resetPlayer() {
        // Calls the base stopPlayback directly, so it never saves a position itself.
        super.stopPlayback();
        vlcPlayer = null;
    }

    /** Keeps the position reached for the title, then releases the player. */
    @Override
    public void stopPlayback() {
        // Saves only while a player started here is still held. After resetPlayer clears
        // vlcPlayer, a further stop saves nothing more.
        if (vlcPlayer != null) {
            recentStore.saveRecent(currentTitle);
            // The position is read before resetPlayer runs, while the player can still report it.
            recentStore.updateRecentTime(currentTitle, String.valueOf(getCurrentPosition()));
        }
        resetPlayer();
    }

    public static void releasePlayer(VlcMoviesMobileActivity activity) {
        activity.stopPlayback();
    }

    @Override
    public void start() {
        if (player != null) player.a(true);
    }

    @Override
    public void pause() {
        if (player != null) player.a(false);
    }

    @Override
    public int getDuration() {
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        // The position is a long from the player, cast to int for the MediaPlayerControl
        // interface.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        if (player != null) player.seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.k() == 3;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
