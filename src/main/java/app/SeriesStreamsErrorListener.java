package app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.HomeActivity;

/** The series streams could not be loaded: Home stops showing that it is connecting. */
public final class SeriesStreamsErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public SeriesStreamsErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.hideConnectingIndicator();
        error.printStackTrace();
    }
}
