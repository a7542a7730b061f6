/*
 * Handles the dialog button that resumes the current title at a saved position. It prepares the
 * player the same way the start-over button does but leaves the stored time unchanged, then seeks
 * to seekPosition once startPlayer has run.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.VlcMoviesMobileActivity;

public final class ResumeSeekClickListener implements View.OnClickListener {
    public final int seekPosition;
    public final Dialog dialog;
    public final VlcMoviesMobileActivity activity;

    public ResumeSeekClickListener(VlcMoviesMobileActivity vlcMoviesMobileActivity, int i, Dialog dialog) {
        this.activity = vlcMoviesMobileActivity;
        this.seekPosition = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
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
            // Here mediaControl is not checked for null; if it is null the exception is caught
            // below and the dialog is not dismissed.
            this.activity.mediaControl.seekTo(this.seekPosition);
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
