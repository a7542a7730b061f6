package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.SettingActivity;

/**
 * Moves focus to the settings menu when the left D-pad key is pressed.
 */
public final class ParentPasswordKeyListener implements View.OnKeyListener {
    public final ParentalControlFragment host;

    public ParentPasswordKeyListener(ParentalControlFragment parentalControlFragment) {
        this.host = parentalControlFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The cast fails unless host.g() is a SettingActivity. Returning false lets normal key
        // handling continue.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) this.host.g()).focusSettingsMenu();
        }
        return false;
    }
}
