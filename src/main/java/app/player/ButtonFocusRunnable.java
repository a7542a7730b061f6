/*
 * When run, makes the player's search and favourite buttons focusable again. Both fields must
 * already be set on the activity, or run fails.
 */
package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/** Lets the search and favourite buttons take focus again. */
public final class ButtonFocusRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ButtonFocusRunnable(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.searchButton.setFocusable(true);
        this.activity.favouriteButton.setFocusable(true);
    }
}
