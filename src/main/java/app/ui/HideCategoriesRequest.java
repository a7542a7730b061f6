/*
 * A POST string request sent with a form-encoded content type. Its body parameters are copied from
 * HideMobileCatActivity's requestParams when the request library builds the body.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.HideMobileCatActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HideCategoriesRequest extends StringRequest {
    public final HideMobileCatActivity activity;

    public HideCategoriesRequest(HideMobileCatActivity hideMobileCatActivity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = hideMobileCatActivity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // A null map returns null, so no form parameters are sent. Otherwise a new HashMap copy is
        // returned, so later changes to the activity's map do not alter it.
        if (this.activity.requestParams == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : this.activity.requestParams.keySet()) {
            params.put(key, this.activity.requestParams.get(key));
        }
        return params;
    }
}
