package app.ui;

import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.SplashActivity;

/** The back end's answer to the splash's version check (latest version and its APK), logged. */
public final class SplashVersionListener implements Response.Listener {
    public final SplashActivity activity;

    public SplashVersionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d("SplashActivity", "version: " + response);
    }
}
