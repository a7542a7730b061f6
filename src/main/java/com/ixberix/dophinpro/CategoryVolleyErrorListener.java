package com.ixberix.dophinpro;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * VolleyErrorListener - Logs Volley errors during category loading.
 */
public final class CategoryVolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Logs the error text under the "mylog" tag.
        android.support.v4.media.b_2.j(volleyError, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
