package app;

import com.ixberix.dophinpro.HomeActivity;

/** The movie streams could not be loaded: Home stops showing that it is connecting. */
public final class VodStreamsErrorListener implements b1.q_2.a_2 {
    public final HomeActivity activity;

    public VodStreamsErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b1.s_2 error) {
        activity.hideConnectingIndicator();
        error.printStackTrace();
    }
}
