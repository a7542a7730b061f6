package app.ui;

import android.util.Log;

import com.ixberix.dophinpro.SplashActivity;

import org.json.JSONObject;

public final class SplashPlanTwoListener implements b1.q_2.b_2 {
    public final SplashActivity activity;

    public SplashPlanTwoListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void a(Object response) {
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
