package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.widget.ChannelList;

/**
 * Holds the activity and a list index for a ChannelList item callback.
 */
public final class ActivityIndexItem implements ChannelList.ItemListener
{
    public final int index;
    
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ActivityIndexItem(final TvBoxExoNormalTvPlayerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }
}
