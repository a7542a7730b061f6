/*
 * A media controller, built with fast-forward enabled, whose show() immediately hides it, so its
 * controls are never left on screen.
 */
package app.ui;

import android.content.Context;
import android.widget.MediaController;

public final class NonAutoHideMediaController extends MediaController {
    public NonAutoHideMediaController(Context context) {
        super(context, true);
    }

    @Override
    public final void show() {
        hide();
    }
}
