/*
 * Key handler for the TV player activity. Every key event calls showCatChanLayout, up and down
 * presses are consumed, and everything else returns false so normal key handling continues.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

public final class VisibilityKeyListener implements View.OnKeyListener
{
    public final TvBoxExoNormalTvPlayerActivity activity;
    
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        this.activity.showCatChanLayout();
        // Consuming these presses stops up and down from moving focus out of the view.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            keyEvent.getAction();
        }
        return false;
    }
    
    public VisibilityKeyListener(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
}
