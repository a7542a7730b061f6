package app.ui;

import com.ixberix.dophinpro.MoviesMobileActivity;

import java.util.HashMap;
import java.util.Map;

public final class MoviesPostRequest extends c1.k_2 {
    public final MoviesMobileActivity activity;

    public MoviesPostRequest(MoviesMobileActivity activity, String url, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(1, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> v() {
        if (this.activity.requestParams == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (String str : this.activity.requestParams.keySet()) {
            hashMap.put(str, this.activity.requestParams.get(str));
        }
        return hashMap;
    }

    @Override
    public final Map<String, String> t() {
        return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
    }
}
