/*
 * A MediaController built with fast-forward enabled whose no-argument show() hides the controller
 * instead of showing it.
 */
package app.ui;

import android.content.Context;
import android.widget.MediaController;

public final class NonAutoHideMediaController2 extends MediaController {
    public NonAutoHideMediaController2(Context context) {
        super(context, true);
    }

    @Override
    public final void show() {
        hide();
    }
}
