package app.ui;

import com.ixberix.dophinpro.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends loginParams as form fields with a form-urlencoded content type.
 */
public final class SplashRequest extends c1.k_2 {
    public final SplashActivity activity;

    public SplashRequest(SplashActivity splashActivity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = splashActivity;
    }

    @Override
    public final Map<String, String> t() {
        return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * Returns null when loginParams is unset. Otherwise returns a fresh copy taken when this is
     * called, so later changes to loginParams don't affect it.
     */
    @Override
    public final Map<String, String> v() {
        if (this.activity.loginParams == null) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        for (String str : this.activity.loginParams.keySet()) {
            hashMap.put(str, this.activity.loginParams.get(str));
        }
        return hashMap;
    }
}
