package app;

import android.util.Log;

import com.ixberix.dophinpro.HomeActivity;

/** The answer of Home's startup request (sent 4 s after Home opens): logged. */
public final class StartupResponseListener implements b1.q_2.b_2 {
    public final HomeActivity activity;

    public StartupResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object response) {
        Log.d("HomeActivity", "startup: " + response);
    }
}
