package app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.HomeActivity;

/** The movie streams could not be loaded: Home stops showing that it is connecting. */
public final class VodStreamsErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public VodStreamsErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.hideConnectingIndicator();
        error.printStackTrace();
    }
}
