package o2;

import android.view.View;

import com.ixberix.dophinpro.OldLiveTv.ONExoTvPlayerActivity;

/** Shows the search button, which the screen keeps invisible for its first 1300 ms. */
public final class SearchButtonDelayedTask implements Runnable {
    public final ONExoTvPlayerActivity activity;

    public SearchButtonDelayedTask(ONExoTvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchButton.setVisibility(View.VISIBLE);
    }
}
