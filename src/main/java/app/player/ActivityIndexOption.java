package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.widget.ChannelList;

/**
 * Holds the activity and a list index for a ChannelList option callback.
 */
public final class ActivityIndexOption implements ChannelList.OptionListener
{
    public final int index;
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ActivityIndexOption(final TvBoxExoNormalTvPlayerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
}
