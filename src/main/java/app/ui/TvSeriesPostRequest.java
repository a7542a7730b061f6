package app.ui;

import b1.q_2;
import c1.k_2;

import com.ixberix.dophinpro.TvSeriesOneActivity;

import java.util.HashMap;
import java.util.Map;

public final class TvSeriesPostRequest extends k_2 {
    public final TvSeriesOneActivity activity;

    public TvSeriesPostRequest(TvSeriesOneActivity activity, String url, q_2.b_2<String> responseListener,
                        q_2.a_2 errorListener) {
        // 1 is the POST method
        super(1, url, responseListener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String, String> t() {
        return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> v() {
        if (activity.requestParams == null) return null;

        HashMap<String, String> temp = new HashMap<>();

        for (String key : activity.requestParams.keySet()) {
            temp.put(key, activity.requestParams.get(key));
        }

        return temp;
    }
}
