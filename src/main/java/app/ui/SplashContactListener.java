/*
 * Fills the splash screen's email_con and phone_con text views from the email and phone fields of
 * a JSON object response, then logs the email.
 */
package app.ui;

import android.util.Log;
import android.widget.TextView;

import com.android.volley.Response;

import com.ixberix.dophinpro.R;
import com.ixberix.dophinpro.SplashActivity;

import org.json.JSONObject;

public final class SplashContactListener implements Response.Listener {
    public final SplashActivity activity;

    public SplashContactListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jSONObject = (JSONObject) response;
        // getString throws on a missing key, and the catch stops any later step. A missing phone
        // still leaves the email shown, and a view absent from the layout fails with a caught
        // NullPointerException.
        try {
            TextView emailView = (TextView) this.activity.findViewById(R.id.email_con);
            TextView phoneView = (TextView) this.activity.findViewById(R.id.phone_con);
            emailView.setText(jSONObject.getString("email"));
            phoneView.setText(jSONObject.getString("phone"));
            Log.d("SplashActivity", "onResponse: " + jSONObject.getString("email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
