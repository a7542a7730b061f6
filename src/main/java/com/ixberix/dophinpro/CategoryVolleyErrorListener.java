/*
 * Logs each Volley error it receives under the "mylog" tag, with the error's string form appended,
 * and does nothing else.
 */
package com.ixberix.dophinpro;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * VolleyErrorListener - Logs Volley errors during category loading.
 */
public final class CategoryVolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("mylog", "Volley error : " + volleyError);
    }
}
