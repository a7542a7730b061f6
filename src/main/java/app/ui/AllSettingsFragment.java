/*
 * Builds a settings page whose one button opens the system Settings screen. B picks a TV, tablet
 * or mobile layout from HomeActivity.isTvMode and the isTablet resource flag, then wires the
 * button. A click hands the platform settings intent to b0. A DPAD-left key-down casts g()'s
 * result to SettingActivity and calls focusSettingsMenu. dm and isTablet are refreshed on every B
 * call.
 */
package app.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.m;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.SettingActivity;

public class AllSettingsFragment extends m {
   public DisplayMetrics dm;
   public boolean isTablet;

   public AllSettingsFragment() {
   }

   @Override
   public void A(Bundle savedInstanceState) {
      super.A(savedInstanceState);
      Bundle args = this.i;
      if (args != null) {
         args.getString("param1");
         this.i.getString("param2");
      }

   }

   @Override
   public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.isTablet = this.t().getBoolean(R.bool.isTablet);
      this.dm = new DisplayMetrics();
      // dm has to be filled before the TV check, because its densityDpi is passed to isTvMode.
      this.g().getWindowManager().getDefaultDisplay().getMetrics(this.dm);
      View view;
      // TV mode is tested first, so a device that also sets isTablet still gets the TV layout;
      // isTablet only chooses between tablet and mobile.
      if (HomeActivity.isTvMode((UiModeManager)this.g().getSystemService(Context.UI_MODE_SERVICE), this.dm.densityDpi)) {
         view = inflater.inflate(R.layout.fragment_all_settings_tv, container, false);
      } else if (this.isTablet) {
         view = inflater.inflate(R.layout.fragment_all_settings, container, false);
      } else {
         view = inflater.inflate(R.layout.fragment_all_settings_mobile, container, false);
      }

      Button openSettingsButton = (Button)view.findViewById(R.id.open_all_settings_btn);
      openSettingsButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // android.settings.SETTINGS is the platform action for the system Settings screen; the
            // intent is handed to b0 together with 0.
            AllSettingsFragment.this.b0(new Intent("android.settings.SETTINGS"), 0);
         }
      });
      openSettingsButton.setOnKeyListener(new View.OnKeyListener() {
         @Override
         public final boolean onKey(View target, int keyCode, KeyEvent event) {
            // Left key press moves focus back to the settings menu
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
               ((SettingActivity)AllSettingsFragment.this.g()).focusSettingsMenu();
            }

            // Returning false leaves the key event unconsumed, so the normal DPAD focus movement
            // still runs after focusSettingsMenu.
            return false;
         }
      });
      return view;
   }

   @Override
   public void E() {
      this.F = true;
   }

}
