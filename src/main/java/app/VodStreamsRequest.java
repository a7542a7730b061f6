/*
 * Sends a form-encoded POST whose fields are read from HomeActivity.requestParams only when Volley
 * builds the body. The caller must fill the map before queueing, and changes made before the body
 * is built still count.
 */
package app;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.HomeActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Home's form POST of its requestParams (the movie streams of the panel; the series streams through SeriesStreamsRequest). */
public class VodStreamsRequest extends StringRequest {
    public final HomeActivity activity;

    public VodStreamsRequest(HomeActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // The copy gives Volley a fixed set of fields to encode. A null requestParams yields null,
        // which Volley treats as no body fields.
        return activity.requestParams == null ? null : new HashMap<>(activity.requestParams);
    }
}
