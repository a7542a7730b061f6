package app.ui;

import com.android.volley.Response;

import com.ixberix.dophinpro.HomeActivity;

/** Home's public address: Home asks the location service where that address is. */
public final class IpResponseListener implements Response.Listener {
    public final HomeActivity activity;

    public IpResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        HomeActivity.requestUrl(activity, AppConfig.locationUrl + ((String) response).trim());
    }
}
