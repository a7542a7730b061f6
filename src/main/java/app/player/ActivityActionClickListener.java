/*
 * Click handler that calls the TV player activity's showSearchDialog on each click. Any exception
 * thrown there is caught and printed, so a failed open never escapes onClick.
 */
package app.player;

import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

public final class ActivityActionClickListener implements View.OnClickListener
{
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ActivityActionClickListener(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        try {
            this.activity.showSearchDialog();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
