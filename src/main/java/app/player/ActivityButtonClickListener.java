/*
 * Click handler for the M3U player activity that calls its openSearch on each click. An exception
 * from that call is printed rather than passed back to the view system.
 */
package app.player;

import android.view.View;

import com.ixberix.dophinpro.LiveTv.M3uTvBoxExoNormalTvPlayerActivity;

public final class ActivityButtonClickListener implements View.OnClickListener
{
    public final M3uTvBoxExoNormalTvPlayerActivity activity;

    public ActivityButtonClickListener(final M3uTvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            this.activity.openSearch();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
