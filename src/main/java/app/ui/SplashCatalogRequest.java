/*
 * Builds a Volley POST for the splash screen whose form fields come from SplashActivity's
 * liveStreamParams map, read at the time Volley asks for the params.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the activity's liveStreamParams as form fields. The header map from getHeaders()
 * declares the form-urlencoded encoding that this body uses.
 */
public final class SplashCatalogRequest extends StringRequest {
    public final SplashActivity activity;

    public SplashCatalogRequest(SplashActivity splashActivity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = splashActivity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // This one immutable header entry replaces Volley's default header map.
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // With no map, null is returned and Volley's base getBody sends no body.
        if (this.activity.liveStreamParams == null) {
            return null;
        }
        // Each entry is copied into a new HashMap. An empty liveStreamParams yields an empty map
        // and therefore no body.
        Map<String, String> params = new HashMap();
        for (String key : this.activity.liveStreamParams.keySet()) {
            params.put(key, this.activity.liveStreamParams.get(key));
        }
        return params;
    }
}
