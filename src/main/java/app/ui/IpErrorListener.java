package app.ui;

import com.ixberix.dophinpro.HomeActivity;

/** No public address: Home asks the location service without one (it then locates the caller). */
public final class IpErrorListener implements b1.q_2.a_2 {
    public final HomeActivity activity;

    public IpErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b1.s_2 error) {
        error.printStackTrace();
        HomeActivity.requestUrl(activity, AppConfig.locationUrl);
    }
}
