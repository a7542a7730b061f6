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
        String string2 = (String) response;
        try {
            JSONObject jSONObject = new JSONObject(string2);
            String string3 = jSONObject.getString("url");
            if (string3 != null && !string3.isEmpty()) {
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
