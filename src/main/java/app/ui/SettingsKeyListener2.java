package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.SettingActivity;

public final class SettingsKeyListener2 implements View.OnKeyListener {
    public final ClearCacheFragment fragment;

    public SettingsKeyListener2(ClearCacheFragment clearCacheFragment) {
        this.fragment = clearCacheFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 21 is KEYCODE_DPAD_LEFT and 0 is ACTION_DOWN. Returning false lets the key keep its
        // normal handling, and the cast requires a SettingActivity host.
        if (keyCode == 21 && keyEvent.getAction() == 0) {
            ((SettingActivity) this.fragment.g()).focusSettingsMenu();
        }
        return false;
    }
}
