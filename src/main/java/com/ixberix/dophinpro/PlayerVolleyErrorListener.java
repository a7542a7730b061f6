/*
 * Writes each Volley error it receives to the debug log under the "ExoNewMoviesPlayerAct" tag, and
 * does nothing else.
 */
package com.ixberix.dophinpro;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PlayerVolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("ExoNewMoviesPlayerAct", "Volley error : " + volleyError);
    }
}
