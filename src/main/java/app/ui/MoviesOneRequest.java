/*
 * Builds a Volley POST for MoviesOneActivity whose form fields are read from the activity's params
 * map at the time Volley requests them, not at construction.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.MoviesOneActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the activity's params as form fields. The header map from getHeaders() declares the
 * form-urlencoded encoding that this body uses.
 */
public final class MoviesOneRequest extends StringRequest {
    public final MoviesOneActivity activity;

    public MoviesOneRequest(MoviesOneActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Sets a single immutable header map, replacing Volley's default headers.
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // Returning null here makes Volley's base getBody send no body.
        if (this.activity.params == null) {
            return null;
        }
        // Copies every entry into a new HashMap. An empty params map yields an empty map and no
        // body.
        Map<String, String> params = new HashMap();
        for (String key : this.activity.params.keySet()) {
            params.put(key, this.activity.params.get(key));
        }
        return params;
    }
}
