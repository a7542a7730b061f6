/*
 * Sends two independent GET requests for the splash screen. One is a version check whose URL ends
 * with AppConfig.appVersion, answered by SplashVersionListener. The other is a contact lookup
 * answered by SplashContactListener. Both print errors through VolleyErrorPrinter.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashLoadRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        String versionUrl = "https://backend.example/api/apk/version/" + AppConfig.appVersion;
        // The try covers only the version request, so an exception while building or queueing it
        // still lets the contact request go out.
        try {
            StringRequest versionRequest = new StringRequest(Request.Method.GET, versionUrl, new SplashVersionListener(splashActivity), new VolleyErrorPrinter());
            // Each request gets its own newly created queue from Volley.newRequestQueue.
            Volley.newRequestQueue(splashActivity).add(versionRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null JSON body this JsonObjectRequest constructor sends a GET.
        JsonObjectRequest contactRequest = new JsonObjectRequest("https://backend.example/api/contact_detail", null, new SplashContactListener(splashActivity), new VolleyErrorPrinter());
        Volley.newRequestQueue(splashActivity).add(contactRequest);
    }
}
