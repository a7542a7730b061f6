/*
 * A Volley POST string request whose form parameters come from the activity's requestParams map
 * when Volley asks for them, sent with a form-urlencoded Content-Type header.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.MoviesMobileActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MoviesPostRequest extends StringRequest {
    public final MoviesMobileActivity activity;

    public MoviesPostRequest(MoviesMobileActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getParams() {
        // A null map yields null params, which Volley treats as no request body.
        if (this.activity.requestParams == null) {
            return null;
        }
        // Copies the entries as they stand at the moment Volley calls this method.
        HashMap<String, String> params = new HashMap<>();
        for (String key : this.activity.requestParams.keySet()) {
            params.put(key, this.activity.requestParams.get(key));
        }
        return params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }
}
