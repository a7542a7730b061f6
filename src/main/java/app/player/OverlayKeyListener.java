/*
 * Key handler that calls the M3U player activity's resetSearchFocus on every key event, down or
 * up. It returns false so the event still reaches the view's normal key handling.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;

public final class OverlayKeyListener implements View.OnKeyListener
{
    public final M3uTvBoxExoNormalTvPlayerActivity activity;

    public OverlayKeyListener(final M3uTvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        this.activity.resetSearchFocus();
        return false;
    }
}
