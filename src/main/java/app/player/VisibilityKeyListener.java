package app.player;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Any key shows the category and channel layout. Up and down presses are consumed; all other keys,
 * right included, fall through.
 */
public final class VisibilityKeyListener implements View.OnKeyListener
{
    public final TvBoxExoNormalTvPlayerActivity activity;
    
    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final int lastEventCode = TvBoxExoNormalTvPlayerActivity.lastEventCode;
        this.activity.showCatChanLayout();
        // 19: D-pad up, 20: D-pad down, 22: D-pad right
        if (n == 19 && keyEvent.getAction() == 0) {
            return true;
        }
        if (n == 20 && keyEvent.getAction() == 0) {
            return true;
        }
        if (n == 22) {
            keyEvent.getAction();
        }
        return false;
    }
    
    public VisibilityKeyListener(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
}
