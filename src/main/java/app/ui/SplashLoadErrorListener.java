/*
 * Handles a failed splash request by calling showLoginLayout on the activity before logging the
 * error under the mylog tag.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashLoadErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashLoadErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.showLoginLayout();
        Log.d("mylog", "Volley error : " + error);
    }
}
