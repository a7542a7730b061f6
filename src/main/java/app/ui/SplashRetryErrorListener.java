/*
 * On any Volley failure, hands the splash activity to its static retry loop. The error itself is
 * neither logged nor shown.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashRetryErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashRetryErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SplashActivity.startRetryLoop(activity);
    }
}
