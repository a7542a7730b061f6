package com.ixberix.dophinpro;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class PlayerVolleyErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Logs the error text under the "ExoNewMoviesPlayerAct" tag.
        android.support.v4.media.b_2.j(volleyError, android.support.v4.media.b_2.i("Volley error : "), "ExoNewMoviesPlayerAct");
    }
}
