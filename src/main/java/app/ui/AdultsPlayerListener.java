/*
 * Receives playback events for AdultsMobileActivity. Of its ten callbacks only q and f act, and
 * the rest are empty. q briefly shows the channel info layout and schedules the activity's
 * reloadRunnable on the activity's handler. f writes the player's two format values into
 * pendingTitle and the resolution label once the state is 3.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.AdultsMobileActivity;

public final class AdultsPlayerListener implements s2.f0_2.a_2 {
    public final AdultsMobileActivity activity;

    @Override
    public final void d() {
    }

    @Override
    public final void j(boolean value) {
    }

    @Override
    public final void y(boolean value) {
    }

    @Override
    public final void k(int i) {
    }

    public AdultsPlayerListener(AdultsMobileActivity adultsMobileActivity) {
        this.activity = adultsMobileActivity;
    }

    @Override
    public final void p(s2.d0_2 params) {
    }

    @Override
    public final void q(s2.h error) {
        Log.d("AdultsMobileActivity", "onPlayerError: called 0");
        // Show the channel info briefly when playback fails
        if (this.activity.channelInfoLayout.getVisibility() == View.GONE) {
            // This runs only when the layout is gone. A visible layout therefore never gets a
            // second hide timer.
            this.activity.channelInfoLayout.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Hides the layout after 2000 ms, whatever has happened to it in the meantime.
                    AdultsPlayerListener.this.activity.channelInfoLayout.setVisibility(View.GONE);
                }
            }, 2000);
        }
        // The reload is posted 4000 ms out only when both a player and a current channel exist,
        // and each such call posts it again.
        if (this.activity.player != null && this.activity.currentChannel != null) {
            this.activity.handler.postDelayed(this.activity.reloadRunnable, 4000);
        }
    }

    @Override
    public final void r(int i) {
    }

    @Override
    public final void l(s2.l0_2 timeline, int i) {
    }

    @Override
    public final void E(q3.x_2 trackGroups, g4.j_2 selections) {
    }

    @Override
    public final void f(boolean playWhenReady, int playbackState) {
        // State 3: ready, show the video resolution
        if (playbackState != 3 || this.activity.player == null || this.activity.channelResolution == null) {
            return;
        }
        // A null player.o throws before pendingTitle is assigned; the exception is caught and
        // printed, and the label keeps its text.
        try {
            // Joins the two values with " x ", so for example 1280 and 720 give "1280 x 720".
            this.activity.pendingTitle = this.activity.player.o.q + " x " + this.activity.player.o.r;
            this.activity.channelResolution.setText(this.activity.pendingTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
