/*
 * Receives callbacks through the f0_2.a_2 interface and reflects two of them in the M3U player
 * activity. f hides the loading view and shows a size text once the state value is 3. q briefly
 * shows the error view. The other callbacks have empty bodies. Both working methods read and write
 * fields of the shared activity: loadingView and resolutionView are null-checked, but q needs
 * errorView to exist whenever player and currentChannel are set.
 */
package app.player;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;

import app.ui.ResolutionHelper;

import q3.x_2;

import s2.d0_2;
import s2.f0_2;
import s2.l0_2;

public final class ActivityPlayerListener implements f0_2.a_2
{
    public final M3uTvBoxExoNormalTvPlayerActivity activity;

    public ActivityPlayerListener(final M3uTvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void d() {
    }
    
    @Override
    public final void y(final boolean value) {
    }
    
    @Override
    public final void k(final int value) {
    }
    
    @Override
    public final void j(final boolean value) {
    }
    
    @Override
    public final void f(final boolean playWhenReady, final int playbackState) {
        // 3: playback is ready
        if (playbackState != 3) {
            return;
        }
        // Hides the loading view, only if the view exists.
        final View loadingView = this.activity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The text joins player.o.q and player.o.r with " x ", so values 1920 and 1080 give "1920
        // x 1080". It is kept in resolutionText as well as shown.
        if (this.activity.player != null && this.activity.resolutionView != null) {
            try {
                this.activity.resolutionText = this.activity.player.o.q + " x " + this.activity.player.o.r;
                this.activity.resolutionView.setText(this.activity.resolutionText);
                // The inner catch keeps a failure in ResolutionHelper.fromWidth apart from the
                // text update, which has already happened by then.
                try {
                    if (this.activity.currentChannel != null) {
                        ResolutionHelper.fromWidth(this.activity.player.o.q);
                    }
                }
                catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
            catch (final Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }
    
    @Override
    public final void p(final d0_2 update) {

    }
    
    @Override
    public final void q(final s2.h error) {
        Log.d("NormalExoTvAPlayerct", "onPlayerError: called ");
        // Errors are ignored unless both a player and a current channel exist.
        if (this.activity.player != null && this.activity.currentChannel != null) {
            // The 2 s hide is scheduled only when the error view goes from gone to visible, so
            // repeated errors while it shows add no more hide posts. hideErrorRunnable, however,
            // is posted 4 s later on the activity's handler for every qualifying error.
            if (this.activity.errorView.getVisibility() == View.GONE) {
                this.activity.errorView.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ActivityPlayerListener.this.activity.errorView.setVisibility(View.GONE);
                    }
                }, 2000L);
            }
            this.activity.handler.postDelayed(this.activity.hideErrorRunnable, 4000L);
        }
    }
    
    @Override
    public final void r(final int value) {

    }
    
    @Override
    public final void l(final l0_2 timeline, final int reason) {

    }
    
    @Override
    public final void E(final x_2 groups, final g4.j_2 selections) {

    }
}
