package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.HomeActivity;

/** No public address: Home asks the location service without one (it then locates the caller). */
public final class IpErrorListener implements Response.ErrorListener {
    public final HomeActivity activity;

    public IpErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        HomeActivity.requestUrl(activity, AppConfig.locationUrl);
    }
}
