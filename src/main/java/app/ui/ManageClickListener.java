package app.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixberix.dophinpro.HideCatActivity;
import com.ixberix.dophinpro.HideMobileCatActivity;
import com.ixberix.dophinpro.HomeActivity;

/**
 * "Manage Categories": opens the hide-categories screen, the one-list screen on TV and tablet,
 * the three-list one on phones (as the page picks its layout).
 */
public final class ManageClickListener implements View.OnClickListener {
    public final HideCategoriesFragment fragment;

    public ManageClickListener(HideCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean tv = HomeActivity.isTvMode((UiModeManager) fragment.g().getSystemService(Context.UI_MODE_SERVICE), fragment.metrics.densityDpi);
        fragment.g().startActivity(new Intent(fragment.g(), tv || fragment.isTablet ? HideCatActivity.class : HideMobileCatActivity.class));
    }
}
