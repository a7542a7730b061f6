/*
 * Backup lookup step of the splash screen. It reads "url" from the JSON reply and, if the value is
 * non-empty, stores it as the verify URL and continues auto-login tagged "plan2". An empty URL, a
 * missing key or bad JSON starts the activity's retry loop instead.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.SplashActivity;

import org.json.JSONObject;

public final class SplashPlanTwoListener implements Response.Listener {
    public final SplashActivity activity;

    public SplashPlanTwoListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(Object response) {
        String text = (String) response;
        try {
            JSONObject jSONObject = new JSONObject(text);
            // getString throws when "url" is absent, so that case reaches the catch and the retry
            // loop, just like an empty value does.
            String url = jSONObject.getString("url");
            if (url != null && !url.isEmpty()) {
                this.activity.verifyUrl = jSONObject.getString("url");
                SplashActivity.autoLoginWithSavedPin(activity, "plan2");
                Log.d("SplashActivity", "run: via backup...");
            } else {
                SplashActivity.startRetryLoop(this.activity);
            }
        } catch (Exception e) {
            SplashActivity.startRetryLoop(this.activity);
            e.printStackTrace();
        }
    }
}
