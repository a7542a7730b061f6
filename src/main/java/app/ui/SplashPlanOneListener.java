/*
 * First lookup step of the splash screen. A usable JSON reply supplies the verify URL and
 * continues to auto-login tagged "plan1". A blank, "null" or HTML reply, or any failure, falls
 * back to loading the server config.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.SplashActivity;

import org.json.JSONObject;

public final class SplashPlanOneListener implements Response.Listener {
    public final SplashActivity activity;

    public SplashPlanOneListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        String text = (String) response;
        try {
            // Trimming and removing spaces is only for the checks; the original text is what gets
            // parsed. A reply of " null " becomes "null" and falls back, and a null response
            // throws here and falls back too.
            String trimmed = text.trim().replace(" ", "");
            if (trimmed != null && trimmed != "null" && !trimmed.equals("null") && !trimmed.startsWith("<!DOCTYPE")) {
                JSONObject jsonObject = new JSONObject(text);
                this.activity.verifyUrl = jsonObject.getString("url");
                SplashActivity.autoLoginWithSavedPin(this.activity, "plan1");
            } else {
                Log.d("SplashActivity", "onResponse: 1st null");
                SplashActivity.loadServerConfig(this.activity);
            }

        } catch (Exception e) {
            Log.d("SplashActivity", "onResponse: 2st null");
            SplashActivity.loadServerConfig(this.activity);
            e.printStackTrace();
        }
    }
}
