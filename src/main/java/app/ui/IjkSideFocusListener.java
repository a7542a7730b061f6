package app.ui;

import android.view.View;

import com.ixberix.dophinpro.IjkTvSeriesPlayerActivity;

/**
 * Tracks the side button's focus and ignores the view passed in.
 */
public final class IjkSideFocusListener implements View.OnFocusChangeListener {
    public final IjkTvSeriesPlayerActivity activity;

    public IjkSideFocusListener(IjkTvSeriesPlayerActivity ijkTvSeriesPlayerActivity) {
        this.activity = ijkTvSeriesPlayerActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The overlay is visible while the side button is focused. Otherwise it is invisible and
        // keeps its layout space.
        int visibility = View.VISIBLE;
        if (this.activity.sideButton.isFocused()) {
            view = this.activity.sideOverlay;
        } else {
            view = this.activity.sideOverlay;
            visibility = View.INVISIBLE;
        }
        view.setVisibility(visibility);
    }
}
