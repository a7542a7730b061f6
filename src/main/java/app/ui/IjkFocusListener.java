package app.ui;

import android.view.View;

import com.ixberix.dophinpro.IjkTvSeriesPlayerActivity;

/**
 * Tracks the play button's focus and ignores the view passed in.
 */
public final class IjkFocusListener implements View.OnFocusChangeListener {
    public final IjkTvSeriesPlayerActivity activity;

    public IjkFocusListener(IjkTvSeriesPlayerActivity ijkTvSeriesPlayerActivity) {
        this.activity = ijkTvSeriesPlayerActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The overlay is visible while the play button is focused. Otherwise it is invisible and
        // keeps its layout space.
        int visibility = View.VISIBLE;
        if (this.activity.playButton.isFocused()) {
            view = this.activity.playButtonOverlay;
        } else {
            view = this.activity.playButtonOverlay;
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
    }
}
