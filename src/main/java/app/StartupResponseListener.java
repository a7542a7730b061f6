package app;

import android.util.Log;

import com.android.volley.Response;

import com.ixberix.dophinpro.HomeActivity;

/** The answer of Home's startup request (sent 4 s after Home opens): logged. */
public final class StartupResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public StartupResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        Log.d("HomeActivity", "startup: " + response);
    }
}
