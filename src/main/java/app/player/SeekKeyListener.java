/*
 * Key handler for the TV player activity that works like the M3U search key handler but moves no
 * focus. A left press clears catChanHidden, schedules catChanHideRunnable one second later and
 * records catChanShownAt. Up and down presses are consumed.
 */
package app.player;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

public final class SeekKeyListener implements View.OnKeyListener
{
    public final TvBoxExoNormalTvPlayerActivity activity;

    public SeekKeyListener(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        Log.d("NormalExoTvAPlayerct", "onKey: search button key...");
        // Set true on every key; only a left press clears it and schedules catChanHideRunnable one
        // second later.
        this.activity.catChanHidden = true;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                this.activity.catChanHidden = false;
                new Handler().postDelayed(this.activity.catChanHideRunnable, 1000L);
                // catChanShownAt uses SystemClock.uptimeMillis, the same clock that Handler delays
                // are measured on.
                this.activity.catChanShownAt = SystemClock.uptimeMillis();
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            // Returning true for up and down presses stops them from moving focus. Release events
            // and other keys return false.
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
