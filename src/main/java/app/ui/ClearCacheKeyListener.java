package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ixberix.dophinpro.SettingActivity;

public final class ClearCacheKeyListener implements View.OnKeyListener {
    public final ClearCacheFragment fragment;

    public ClearCacheKeyListener(ClearCacheFragment clearCacheFragment) {
        this.fragment = clearCacheFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false lets the key keep its normal handling, and the cast requires a
        // SettingActivity host.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            ((SettingActivity) this.fragment.g()).focusSettingsMenu();
        }
        return false;
    }
}
