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
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            TextView textView = (TextView) this.activity.findViewById(R.id.scrollText);
            // Selection is what lets a marquee-ellipsized TextView scroll.
            textView.setSelected(true);
            TextView textView2 = (TextView) this.activity.findViewById(R.id.email_con);
            TextView textView3 = (TextView) this.activity.findViewById(R.id.phone_con);
            textView.setText(jSONObject.getString("info"));
            textView2.setText(jSONObject.getString("email"));
            textView3.setText(jSONObject.getString("phone"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
