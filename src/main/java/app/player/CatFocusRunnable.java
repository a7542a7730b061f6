package app.player;

import android.view.ViewGroup;

import com.ixberix.dophinpro.LiveTv.TvBoxExoNormalTvPlayerActivity;

/** Lets the category rows take focus again (the grid's own setting, after its rows). */
public final class CatFocusRunnable implements Runnable {
    public final TvBoxExoNormalTvPlayerActivity activity;

    public CatFocusRunnable(final TvBoxExoNormalTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.catListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }
}
