package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Makes the search and favourite buttons visible; 0 is View.VISIBLE.
 */
public final class ShowControlsRunnable implements Runnable
{
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ShowControlsRunnable(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.searchButton.setVisibility(0);
        this.activity.favouriteButton.setVisibility(0);
    }
}
