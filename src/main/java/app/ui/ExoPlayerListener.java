/*
 * Handles player state and error callbacks for ExoMobileChannelsActivity. When the state is 3 it
 * joins player.o.q and player.o.r with " x " into the activity's resolution field and label. On an
 * error it shows the error view for two seconds and may schedule the retry runnable after four
 * seconds. The other callbacks do nothing.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.ExoMobileChannelsActivity;

public final class ExoPlayerListener implements s2.f0_2.a_2 {
    public final ExoMobileChannelsActivity activity;

    @Override
    public final void d() {
    }

    @Override
    public final void j(boolean flag) {
    }

    @Override
    public final void k(int value) {
    }

    @Override
    public final void l(s2.l0_2 timeline, int value) {
    }

    @Override
    public final void p(s2.d0_2 parameters) {
    }

    @Override
    public final void r(int value) {
    }

    @Override
    public final void E(q3.x_2 trackGroups, g4.j_2 trackSelections) {
    }

    public ExoPlayerListener(ExoMobileChannelsActivity exoMobileChannelsActivity) {
        this.activity = exoMobileChannelsActivity;
    }

    @Override
    public final void y(boolean flag) {
    }

    @Override
    public final void f(boolean playWhenReady, int playbackState) {
        // All three conditions must hold; a missing player or label skips the update.
        if (playbackState == 3 && this.activity.player != null && this.activity.resolutionText != null) {
            try {
                // For example, q of 1280 and r of 720 give "1280 x 720". Any exception, such as
                // player.o being null, is printed and leaves the previous field and label text.
                this.activity.resolution = this.activity.player.o.q + " x " + this.activity.player.o.r;
                this.activity.resolutionText.setText(this.activity.resolution);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void q(s2.h error) {
        Log.d("ExoMobileChannelsAct", "onPlayerError: called 0");
        // The error view is shown even when the player or media source is missing. Its delayed
        // task only hides it again and does not restart playback.
        if (this.activity.errorView.getVisibility() == View.GONE) {
            this.activity.errorView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ExoPlayerListener.this.activity.errorView.setVisibility(View.GONE);
                }
            }, 2000);
        }
        // A retry is posted for every error while both are set, even if an earlier retry is still
        // pending.
        if (!(this.activity.player == null || this.activity.mediaSource == null)) {
            this.activity.retryHandler.postDelayed(this.activity.retryRunnable, 4000);
        }
    }
}
