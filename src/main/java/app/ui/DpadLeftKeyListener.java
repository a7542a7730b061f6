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
    public final boolean onKey(View view, int n, KeyEvent keyEvent) {
        if (n == 21 && keyEvent.getAction() == 0) {
            ((SettingActivity) parentFragment.g()).focusSettingsMenu();
        }
        return false;
    }
}
