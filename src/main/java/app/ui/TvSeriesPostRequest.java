/*
 * Sends a form-encoded POST through Volley for the series screen. Its body comes from the
 * activity's requestParams map, which is read when Volley asks for the parameters, so changes made
 * to the map before sending are included.
 */
package app.ui;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ixberix.dophinpro.TvSeriesOneActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TvSeriesPostRequest extends StringRequest {
    public final TvSeriesOneActivity activity;

    public TvSeriesPostRequest(TvSeriesOneActivity activity, String url, Response.Listener<String> responseListener,
                        Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, responseListener, errorListener);

        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> getParams() {
        // A null map returns null, and Volley then sends the POST with no body.
        if (activity.requestParams == null) return null;

        // Copies the entries into a fresh map so Volley encodes the values as they are at this
        // moment.
        HashMap<String, String> temp = new HashMap<>();

        for (String key : activity.requestParams.keySet()) {
            temp.put(key, activity.requestParams.get(key));
        }

        return temp;
    }
}
