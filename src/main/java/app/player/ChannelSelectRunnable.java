/*
 * Moves the player's channel list to the given row and gives the list focus. The position must be
 * a valid row of the list as it is filled when this runs.
 */
package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/** Selects and focuses row position of the channel list. */
public final class ChannelSelectRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity activity;
    public final int position;

    public ChannelSelectRunnable(final TvBoxExoNormalTvPlayerActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // The row is selected before requestFocus, so the list gains focus with this row already
        // selected.
        this.activity.channelListView.setSelectedPosition(this.position);
        this.activity.channelListView.requestFocus();
    }
}
