/*
 * Handles the dialog button that starts the current title over. It resets the stored time for the
 * title to "0", starts the media control if a player exists, hides the controls and overlay, and
 * shows the pause icon. It then resets and starts the player and closes the dialog. An exception
 * stops the sequence and is printed, leaving the dialog open.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.VlcMoviesMobileActivity;

public final class ResumeClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final VlcMoviesMobileActivity activity;

    public ResumeClickListener(VlcMoviesMobileActivity vlcMoviesMobileActivity, Dialog dialog) {
        this.activity = vlcMoviesMobileActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.recentStore.saveRecent(this.activity.currentTitle);
            if (this.activity.vlcPlayer != null) {
                if (this.activity.mediaControl != null) {
                    this.activity.mediaControl.start();
                }
            }
            this.activity.controlsView.setVisibility(View.GONE);
            this.activity.overlayView.setVisibility(View.GONE);
            this.activity.playPauseButton.setImageResource(R.drawable.pauseplay);
            this.activity.resetPlayer();
            this.activity.startPlayer();
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
