/*
 * Overrides show() to call hide() straight away, so these media controls stay hidden.
 */
package app.ui;

import android.content.Context;
import android.widget.MediaController;

public final class CustomMediaController2 extends MediaController {
    public CustomMediaController2(Context context) {
        super(context, true);
    }

    @Override
    public final void show() {
        hide();
    }
}
