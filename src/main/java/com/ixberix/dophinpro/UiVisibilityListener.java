package com.ixberix.dophinpro;

import android.os.Handler;
import android.view.View;

/**
 * Listener that posts a delayed no-op runnable when the system bars become visible.
 */
public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    @Override
    public final void onSystemUiVisibilityChange(int flags) {
        // Status bar or navigation bar is visible
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
                || (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // Waits two seconds before running the no-op runnable.
            new Handler().postDelayed(new DelayedUiHider(), 2000L);
        }
    }
}
