/*
 * A form-encoded POST request. Its body parameters are read from SplashActivity's loginParams when
 * the request library builds the body.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.SplashActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SplashRequest extends StringRequest {
    public final SplashActivity activity;

    public SplashRequest(SplashActivity splashActivity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = splashActivity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // A null loginParams returns null, so no form parameters are sent. Otherwise a fresh
        // HashMap copy is returned, so changes to loginParams made after the body is built are not
        // included.
        if (this.activity.loginParams == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : this.activity.loginParams.keySet()) {
            params.put(key, this.activity.loginParams.get(key));
        }
        return params;
    }
}
