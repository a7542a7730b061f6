/*
 * Key listener for a HideCategoriesFragment view. A DPAD-left key-down casts fragment.g() to
 * SettingActivity and calls focusSettingsMenu. Both paths return false, so the key event is never
 * consumed and the default focus movement still happens.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.SettingActivity;

public final class ManageButtonKeyListener implements View.OnKeyListener {
    public final HideCategoriesFragment fragment;

    public ManageButtonKeyListener(HideCategoriesFragment hideCategoriesFragment) {
        this.fragment = hideCategoriesFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only a key-down of DPAD left hands focus back to the settings menu.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        ((SettingActivity) this.fragment.g()).focusSettingsMenu();
        return false;
    }
}
