/*
 * Runnable bound to one TV player activity; each run sets searchButton and favouriteButton to
 * VISIBLE, so it has to run on the thread that owns those views.
 */
package app.player;

import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/**
 * Makes the search and favourite buttons visible.
 */
public final class ShowControlsRunnable implements Runnable
{
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ShowControlsRunnable(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        this.activity.searchButton.setVisibility(View.VISIBLE);
        this.activity.favouriteButton.setVisibility(View.VISIBLE);
    }
}
