/*
 * Key handler on the parental control screen: a D-pad left press sends focus to the settings menu
 * of the SettingActivity returned by the fragment's g().
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.SettingActivity;

public final class DpadLeftKeyListener implements View.OnKeyListener {
    public final ParentalControlFragment parentFragment;

    public DpadLeftKeyListener(ParentalControlFragment parentalControlFragment) {
        this.parentFragment = parentalControlFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) parentFragment.g()).focusSettingsMenu();
        }
        // Returning false leaves the event unconsumed, so normal key handling still runs. Only
        // key-down acts, so one press triggers the jump once.
        return false;
    }
}
