package app;

import com.ixberix.dophinpro.HomeActivity;

import java.util.HashMap;
import java.util.Map;

/** Home's form POST of its requestParams (the movie streams of the panel; the series streams through SeriesStreamsRequest). */
public class VodStreamsRequest extends c1.k_2 {
    public final HomeActivity activity;

    public VodStreamsRequest(HomeActivity activity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> t() {
        return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> v() {
        return activity.requestParams == null ? null : new HashMap<>(activity.requestParams);
    }
}
