package app.ui;

import android.widget.Toast;

import com.ixberix.dophinpro.SplashActivity;

/**
 * Any splash request error falls back to the login layout.
 */
public final class SplashErrorListener implements b1.q_2.a_2 {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void a(b1.s_2 volleyError) {
        this.activity.showLoginLayout();
        // Duration 1 is the long toast length.
        Toast.makeText(this.activity, "Error Occurred...", 1).show();
    }
}
