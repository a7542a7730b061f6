package app.player;

import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.widget.ChannelList;

/**
 * A long press on a row of list index (0 the categories, 1 the channels) turns on that list's
 * rearrange mode; back ends it and saves the order.
 */
public final class ActivityIndexOption implements ChannelList.OptionListener
{
    public final int index;
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ActivityIndexOption(final TvBoxExoNormalTvPlayerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(final int position) {
        (this.index == 0 ? this.activity.catListView : this.activity.channelListView).setReArrangeMode(true);
        this.activity.rearrangeInfoLayout.setVisibility(View.VISIBLE);
    }
}
