/*
 * Builds the category settings screen in one of three layouts, chosen by TV mode and the isTablet
 * resource, then reduces its password form to a single "Manage Categories" button. The password
 * field is hidden, the button gets a click listener, and both views get key listeners that are
 * handed this fragment.
 */
package app.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

public class HideCategoriesFragment extends androidx.fragment.app.m {

    public boolean isTablet;
    public DisplayMetrics metrics;

    @Override
    public void A(Bundle bundle) {
        super.A(bundle);
        // Both "param1" and "param2" are read and discarded, so nothing from the bundle is kept.
        Bundle bundle2 = this.i;
        if (bundle2 != null) {
            bundle2.getString("param1");
            this.i.getString("param2");
        }
    }

    @Override
    public View B(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The display metrics are filled before the TV check because it is given their density.
        this.isTablet = t().getBoolean(R.bool.isTablet);
        this.metrics = new DisplayMetrics();
        g().getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        int layoutId = R.layout.fragment_hide_cat_tv;
        // TV mode keeps the TV layout; otherwise isTablet picks the tablet or the mobile one.
        if (!HomeActivity.isTvMode((UiModeManager) g().getSystemService(Context.UI_MODE_SERVICE), this.metrics.densityDpi)) {
            layoutId = this.isTablet ? R.layout.fragment_hide_cat : R.layout.fragment_hide_cat_mobile;
        }
        View inflate = layoutInflater.inflate(layoutId, viewGroup, false);
        Button access_password;
        try {
            this.parentPassEt = (EditText) inflate.findViewById(R.id.parent_pass_et);
            // Gone, the password field takes no space and only the button shows.
            this.parentPassEt.setVisibility(View.GONE);
            access_password = (Button) inflate.findViewById(R.id.req_send_button);
            this.manageButton = access_password;
            access_password.setText("Manage Categories");
            access_password.setOnClickListener(new ManageClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a view lookup above failed, the null field throws here and the remaining key
        // listeners are skipped, but the inflated view is still returned.
        try {
            this.parentPassEt.setOnKeyListener(new SettingsKeyListener(this));
            this.manageButton.setOnKeyListener(new ManageButtonKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public void E() {
        this.F = true;
    }

    public EditText parentPassEt;
    public Button manageButton;
}
