/*
 * Reacts to player callbacks for AdultActivity. It hides the loading view when the reported state
 * is 3. On an error it shows the error view, restarts playback two seconds later and schedules the
 * activity's retry runnable after four seconds. The other callbacks are empty.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.AdultActivity;

public final class AdultPlayerListener implements s2.f0_2.a_2 {
    public final AdultActivity activity;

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
    public final void y(boolean flag) {
    }

    public AdultPlayerListener(AdultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void E(q3.x_2 trackGroups, g4.j_2 trackSelections) {
    }

    @Override
    public final void f(boolean playWhenReady, int playbackState) {
        // Only the state value matters here; playWhenReady is ignored.
        if (playbackState == 3 && this.activity.loadingView != null) {
            this.activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void q(s2.h error) {
        Log.d("AdultActivity", "onPlayerError: called ");
        // Nothing happens unless both the player and the media source are set, so an error before
        // setup schedules neither restart nor retry.
        if (!(this.activity.player == null || this.activity.mediaSource == null)) {
            // Only the error that finds the error view gone posts the 2000 ms restart, so repeated
            // errors do not stack restarts. Each error still posts another retry at 4000 ms.
            if (this.activity.errorView.getVisibility() == View.GONE) {
                this.activity.errorView.setVisibility(View.VISIBLE);
                // new Handler() binds to the calling thread's looper, so this callback must run on
                // a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AdultPlayerListener.this.activity.errorView.setVisibility(View.GONE);
                        AdultPlayerListener.this.activity.restartPlayback();
                    }
                }, 2000);
            }
            this.activity.retryHandler.postDelayed(this.activity.retryRunnable, 4000);
        }
    }
}
