package app.player;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.widget.ChannelList;

/**
 * A click on a row of list index (0 the categories, 1 the channels): the category is loaded, the
 * channel played.
 */
public final class ActivityIndexAction implements ChannelList.ActionListener
{
    public final int index;
    public final TvBoxExoNormalTvPlayerActivity activity;
    
    public ActivityIndexAction(final TvBoxExoNormalTvPlayerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final int position) {
        if (this.index == 0) {
            ActivityIndexItem.loadCategory(this.activity, position);
        } else if (position < this.activity.channels.size()) {
            // Like zapping, a chosen channel re-arms the retries.
            this.activity.autoRetry = true;
            this.activity.currentIndex = position;
            this.activity.playChannel(this.activity.channels.get(position));
        }
    }
}
