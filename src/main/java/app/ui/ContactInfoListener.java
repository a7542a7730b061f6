/*
 * Fills three text views of the home activity from the JSON object delivered by a Volley response:
 * a scrolling info line, an email and a phone number. Any failure, such as a missing key or view,
 * is printed and the method returns, leaving whatever it had already set.
 */
package app.ui;

import android.widget.TextView;

import com.android.volley.Response;

import com.ixberix.dophinpro.HomeActivity;
import com.ixberix.dophinpro.R;

import org.json.JSONObject;

public final class ContactInfoListener implements Response.Listener {
    public final HomeActivity activity;

    public ContactInfoListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jSONObject = (JSONObject) response;
        try {
            TextView tickerView = (TextView) this.activity.findViewById(R.id.scrollText);
            tickerView.setSelected(true);
            TextView emailView = (TextView) this.activity.findViewById(R.id.email_con);
            TextView phoneView = (TextView) this.activity.findViewById(R.id.phone_con);
            // getString throws on a missing key, and the fields are set in this order, so a
            // missing "email" leaves the ticker filled but the email and phone views unchanged.
            tickerView.setText(jSONObject.getString("info"));
            emailView.setText(jSONObject.getString("email"));
            phoneView.setText(jSONObject.getString("phone"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
