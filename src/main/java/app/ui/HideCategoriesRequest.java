package app.ui;

import com.ixberix.dophinpro.HideMobileCatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends requestParams as form fields with a form-urlencoded content type.
 */
public final class HideCategoriesRequest extends c1.k_2 {
    public final HideMobileCatActivity activity;

    public HideCategoriesRequest(HideMobileCatActivity hideMobileCatActivity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = hideMobileCatActivity;
    }

    @Override
    public final Map<String, String> t() {
        return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
    }

    /**
     * Returns null when requestParams is unset. Otherwise returns a fresh copy taken when this is
     * called, so later changes to requestParams don't affect it.
     */
    @Override
    public final Map<String, String> v() {
        if (this.activity.requestParams == null) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        for (String str : this.activity.requestParams.keySet()) {
            hashMap.put(str, this.activity.requestParams.get(str));
        }
        return hashMap;
    }
}
