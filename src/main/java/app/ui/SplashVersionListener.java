package app.ui;

import android.util.Log;

import com.ixberix.dophinpro.SplashActivity;

/** The back end's answer to the splash's version check (latest version and its APK), logged. */
public final class SplashVersionListener implements b1.q_2.b_2 {
    public final SplashActivity activity;

    public SplashVersionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object response) {
        Log.d("SplashActivity", "version: " + response);
    }
}
