/*
 * Key handler for the M3U player's search view. A left press moves focus from the search view to
 * the channel list, clears catChanHidden and schedules catChanHideRunnable. Up and down presses
 * are consumed. Every other event, including the left press itself, is passed on by returning
 * false.
 */
package app.player;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;

public final class FocusSearchKeyListener implements View.OnKeyListener
{
    public final M3uTvBoxExoNormalTvPlayerActivity activity;

    public FocusSearchKeyListener(final M3uTvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        Log.d("NormalExoTvAPlayerct", "onKey: search button key...");
        // This is set on every key event, so only the left-press path below leaves it false.
        this.activity.catChanHidden = true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                // The search view is unfocusable for 200 ms, so focus that has just reached the
                // channel list cannot move straight back to it. It is made focusable again
                // afterwards.
                this.activity.searchView.setFocusable(false);
                this.activity.channelListView.requestFocus();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        FocusSearchKeyListener.this.activity.searchView.setFocusable(true);
                    }
                }, 200L);
                this.activity.catChanHidden = false;
                // catChanHideRunnable runs one second later. catChanShownAt records the press
                // on the uptime clock.
                new Handler().postDelayed(this.activity.catChanHideRunnable, 1000L);
                this.activity.catChanShownAt = SystemClock.uptimeMillis();
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            // Returning true for up and down presses keeps focus from leaving the search view
            // vertically. Their release events are not consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        return false;
    }
}
