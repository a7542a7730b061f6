/*
 * Shows the app's version details and two device identifiers. B inflates a TV, tablet or mobile
 * layout and reads the app's own PackageInfo. It writes the version name, the version code and a
 * prefixed version line into three text views. It then fills two more views from
 * DeviceIds.getMacAddresses(...)[0] and DeviceIds.getDeviceId(...), and uses the
 * no_macid_available text when either is null or empty.
 */
package app.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.m;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

public class AppInfoFragment extends m {
   public DisplayMetrics dm;
   public boolean isTablet;

   public AppInfoFragment() {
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
      // densityDpi is read here because isTvMode takes it; TV mode wins over the tablet flag.
      this.g().getWindowManager().getDefaultDisplay().getMetrics(this.dm);
      int layoutId;
      if (HomeActivity.isTvMode((UiModeManager)this.g().getSystemService(Context.UI_MODE_SERVICE), this.dm.densityDpi)) {
         layoutId = R.layout.fragment_app_info_tv;
      } else if (this.isTablet) {
         layoutId = R.layout.fragment_app_info;
      } else {
         layoutId = R.layout.fragment_app_info_mobile;
      }

      View view = inflater.inflate(layoutId, container, false);

      try {
         // If this lookup throws, the outer catch skips all text filling, and the returned view
         // keeps whatever its layout defines.
         PackageInfo packageInfo = this.g().getPackageManager().getPackageInfo(this.g().getPackageName(), 0);
         String versionName = packageInfo.versionName;
         int versionCode = packageInfo.versionCode;
         TextView versionView = (TextView)view.findViewById(R.id.app_version);
         TextView versionCodeView = (TextView)view.findViewById(R.id.app_versioncode);
         TextView versionInfoView = (TextView)view.findViewById(R.id.appversioninfo);
         // Concatenating with an empty string turns a null versionName into the text "null"
         // instead of throwing.
         versionView.setText("" + versionName);
         versionCodeView.setText("" + versionCode);
         // No separator is added: for versionName 2.1 the view shows the
         // current_application_version text directly followed by 2.1.
         versionInfoView.setText(this.t().getString(R.string.current_application_version) + versionName);
         TextView macView1 = (TextView)view.findViewById(R.id.app_mac1);
         TextView macView2 = (TextView)view.findViewById(R.id.app_mac2);

         try {
            String macText;
            // Only element 0 of the returned array is shown; a null or empty entry falls back to
            // no_macid_available.
            if (DeviceIds.getMacAddresses(this.g())[0] != null && !DeviceIds.getMacAddresses(this.g())[0].isEmpty()) {
               macText = "" + DeviceIds.getMacAddresses(this.g())[0];
            } else {
               macText = this.t().getString(R.string.no_macid_available);
            }

            macView1.setText(macText);
            if (DeviceIds.getDeviceId(this.g()) != null) {
               if (!DeviceIds.getDeviceId(this.g()).isEmpty()) {
                  macText = "" + DeviceIds.getDeviceId(this.g());
               } else {
                  macText = this.t().getString(R.string.no_macid_available);
               }
            } else {
               macText = this.t().getString(R.string.no_macid_available);
            }

            macView2.setText(macText);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Exception e) {
      }

      return view;
   }

   @Override
   public void E() {
      this.F = true;
   }
}
