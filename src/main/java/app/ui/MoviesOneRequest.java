package app.ui;

import com.ixberix.dophinpro.MoviesOneActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the activity's params as form fields. The header map from t() declares the form-urlencoded
 * encoding that this body uses.
 */
public final class MoviesOneRequest extends c1.k_2 {
    public final MoviesOneActivity activity;

    public MoviesOneRequest(MoviesOneActivity activity, String str, b1.q_2.b_2 listener, b1.q_2.a_2 errorListener) {
        super(1, str, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> t() {
        return androidx.fragment.app.r0_2.h("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> v() {
        // With no params map, this returns null instead of an empty map.
        if (this.activity.params == null) {
            return null;
        }
        // The entries are copied, so later changes to the activity's map do not alter this
        // request's body.
        Map<String, String> hashMap = new HashMap();
        for (String str : this.activity.params.keySet()) {
            hashMap.put(str, this.activity.params.get(str));
        }
        return hashMap;
    }
}
