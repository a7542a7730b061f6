/*
 * Takes the public IP text from a Volley response and stores it trimmed on the splash activity. It
 * then rebuilds the activity's deviceInfo as one comma-separated line and logs it.
 */
package app.ui;

import android.os.Build;
import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.SplashActivity;

public final class PublicIpResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public PublicIpResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            String trimmedResponse = response.trim();
            activity.ipAddress = trimmedResponse;

            // The field order is model, brand, os.version, SDK level, app version, public IP,
            // local IPv4 and local IPv6. A value that itself contains a comma shifts every later
            // field for a reader that splits on commas.
            activity.deviceInfo = Build.MODEL + "," + Build.BRAND + "," + System.getProperty("os.version") + "," + Build.VERSION.SDK_INT
                    + "," + ApiConfig.appVersion
                    + "," + activity.ipAddress
                    + "," + activity.getIpv4Address()
                    + "," + activity.getIpv6Address();
            Log.d("SplashActivity", "fetchPublicIpFromSourceOneVolley: " + activity.deviceInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
