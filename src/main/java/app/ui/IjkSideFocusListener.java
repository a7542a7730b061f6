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
        // The overlay gets 0 (VISIBLE) while the side button is focused. Otherwise it gets 4
        // (INVISIBLE) and keeps its layout space.
        int i = 0;
        if (this.activity.sideButton.isFocused()) {
            view = this.activity.sideOverlay;
        } else {
            view = this.activity.sideOverlay;
            i = 4;
        }
        view.setVisibility(i);
    }
}
