/*
 * Builds the parental-control password screen. B picks one of three layouts: TV, tablet or mobile.
 * It then looks up the parent-password field, the new-password field and the request button, and
 * attaches handlers that are each given this fragment. The button gets a click handler and a
 * D-pad-left key handler, and each field gets its own key handler.
 */
package app.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

public class ParentalControlFragment extends androidx.fragment.app.m {
    /**
     * Filled in B from the default display; only densityDpi is read from it, for the TV check.
     */
    public DisplayMetrics displayMetrics;

    /**
     * Read from the isTablet boolean resource; it picks between the tablet and mobile layouts only
     * when the TV check fails.
     */
    public boolean isTablet;
    public EditText parentPasswordField;
    public EditText newPasswordField;
    public Button requestButton;

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        BaseBundle arguments = this.i;
        if (arguments != null) {
            arguments.getString("param1");
            this.i.getString("param2");
        }
    }

    @Override
    public final View B(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        isTablet = t().getBoolean(R.bool.isTablet);
        this.displayMetrics = new DisplayMetrics();
        g().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int densityDpi = displayMetrics.densityDpi;
        // The TV check comes first, so a TV always gets the TV layout whatever isTablet says.
        int layoutId = HomeActivity.isTvMode((UiModeManager) g().getSystemService(Context.UI_MODE_SERVICE), densityDpi) ? R.layout.fragment_parental_control_tv : (this.isTablet ? R.layout.fragment_parental_control : R.layout.fragment_parental_control_mobile);
        View view = layoutInflater.inflate(layoutId, viewGroup, false);
        try {
            this.parentPasswordField = (EditText) view.findViewById(R.id.parent_pass_et);
            this.newPasswordField = (EditText) view.findViewById(R.id.new_pass_et);
            this.requestButton = (Button) view.findViewById(R.id.req_send_button);
            this.requestButton.setOnClickListener(new ParentPasswordClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key handlers are set in a separate try, so a failure here does not undo the click
        // handler above. If a view lookup above failed, these calls throw too and are only logged.
        try {
            this.parentPasswordField.setOnKeyListener(new ParentPasswordKeyListener(this));
            this.newPasswordField.setOnKeyListener(new NewPasswordKeyListener(this));
            this.requestButton.setOnKeyListener(new DpadLeftKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final void E() {
        F = true;
    }
}
