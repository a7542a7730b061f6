package app.ui;

import com.ixberix.dophinpro.HomeActivity;

/** Home's public address: Home asks the location service where that address is. */
public final class IpResponseListener implements b1.q_2.b_2 {
    public final HomeActivity activity;

    public IpResponseListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object response) {
        HomeActivity.requestUrl(activity, AppConfig.locationUrl + ((String) response).trim());
    }
}
