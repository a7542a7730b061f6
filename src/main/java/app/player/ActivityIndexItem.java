package app.player;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

import app.ui.MovieCatalog;
import app.widget.ChannelList;

/**
 * A newly highlighted row of list index (0 the categories, 1 the channels): a category is loaded
 * once the highlight rests (CategoryLoadTask), a channel's name is shown.
 */
public final class ActivityIndexItem implements ChannelList.ItemListener
{
    public final int index;
    
    public final TvBoxExoNormalTvPlayerActivity activity;

    public ActivityIndexItem(final TvBoxExoNormalTvPlayerActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final int position) {
        if (this.index == 1) {
            if (position < this.activity.channels.size())
                this.activity.viewingChannelText.setText(this.activity.channels.get(position).name);
            return;
        }
        // The first selection is the grid's own, when its adapter is set: it is ignored so that it
        // does not replace what onCreate restored.
        if (this.activity.playRequested)
            loadCategory(this.activity, position);
        this.activity.playRequested = true;
    }

    /**
     * Loads the category at position through CategoryLoadTask, 500 ms after the last call: the
     * sample image shows until then.
     */
    static void loadCategory(final TvBoxExoNormalTvPlayerActivity activity, final int position) {
        activity.selectedCatId = MovieCatalog.liveRows.get(position).categoryId;
        if (activity.sampleImg.getVisibility() == View.VISIBLE) {
            activity.sampleImgShownAt = SystemClock.uptimeMillis();
        } else {
            activity.sampleImgHidden = false;
            new Handler().postDelayed(activity.categoryLoadTask, 100);
            activity.sampleImgShownAt = SystemClock.uptimeMillis();
            activity.sampleImg.setVisibility(View.VISIBLE);
        }
    }
}
