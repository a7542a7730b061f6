/*
 * Posts the fields of AdultsMobileActivity.requestParams as a form body. The caller must fill the
 * map before the request is sent. Edits made to the map after Volley has taken its copy do not
 * change that request's body.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.AdultsMobileActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts AdultsMobileActivity's requestParams as form fields (a copy taken when Volley asks for them).
 */
public class LiveCategoriesRequest extends StringRequest {
    public final AdultsMobileActivity activity;

    public LiveCategoriesRequest(AdultsMobileActivity activity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public final Map<String, String> getParams() {
        // A null requestParams gives no form fields. Otherwise a HashMap copy is what Volley
        // encodes.
        return activity.requestParams == null ? null : new HashMap<>(activity.requestParams);
    }
}
