/*
 * On any request failure, switches SplashActivity back to its login layout and shows a long "Error
 * Occurred..." toast. The error details are neither shown nor logged.
 */
package app.ui;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.activity.showLoginLayout();
        Toast.makeText(this.activity, "Error Occurred...", Toast.LENGTH_LONG).show();
    }
}
