package app.ui;

import b1.q_2;
import b1.s_2;

import com.ixberix.dophinpro.SplashActivity;

public final class SplashRetryErrorListener implements q_2.a_2 {
    public final SplashActivity activity;

    public SplashRetryErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(s_2 error) {
        SplashActivity.startRetryLoop(activity);
    }
}
