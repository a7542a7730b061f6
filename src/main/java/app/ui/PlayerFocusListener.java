/*
 * Shows the activity's focus indicator while its focusTarget view holds focus and hides it
 * otherwise. It checks that view, not whichever view reported the change.
 */
package app.ui;

import android.view.View;

import com.ixberix.dophinpro.IjkTvSeriesPlayerActivity;

public final class PlayerFocusListener implements View.OnFocusChangeListener {
    public final IjkTvSeriesPlayerActivity activity;

    public PlayerFocusListener(IjkTvSeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View focusTargetView, boolean hasFocus) {
        activity.focusIndicator.setVisibility(activity.focusTarget.isFocused() ? View.VISIBLE : View.INVISIBLE);
    }
}
