package app.ui;

import com.ixberix.dophinpro.HideCatActivity;

/**
 * Hides the progress indicator on error, so the screen does not stay in its loading state.
 */
public final class HideCatErrorListener implements b1.q_2.a_2 {
    public final HideCatActivity activity;

    public HideCatErrorListener(HideCatActivity hideCatActivity) {
        this.activity = hideCatActivity;
    }

    @Override
    public final void a(b1.s_2 error) {
        error.printStackTrace();
        this.activity.hideProgress();
    }
}
