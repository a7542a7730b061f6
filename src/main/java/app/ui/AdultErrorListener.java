package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.AdultActivity;

public final class AdultErrorListener implements Response.ErrorListener {
    public final AdultActivity activity;

    public AdultErrorListener(AdultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        android.support.v4.media.b_2.j(error, new StringBuilder().append("Volley error : "), "mylog");
    }
}
