package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.widget.ChannelList;

/**
 * Holds the activity and a list index for a ChannelList action callback.
 */
public final class ActivityIndexAction implements ChannelList.ActionListener
{
    public final int index;
    public final TvBoxExoNormalTvPlayerActivity activity;
    
    public ActivityIndexAction(final TvBoxExoNormalTvPlayerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
}
