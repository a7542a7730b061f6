/*
 * Handles a failed Volley request for the adult screen by logging the error under the tag mylog;
 * the stored activity is not read by the handler.
 */
package app.ui;

import android.util.Log;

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
        Log.d("mylog", "Volley error : " + error);
    }
}
