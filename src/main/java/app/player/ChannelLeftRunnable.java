package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/** After left in the channel list: the category list takes the focus. */
public final class ChannelLeftRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ChannelLeftRunnable(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.catListView.requestFocus();
    }
}
