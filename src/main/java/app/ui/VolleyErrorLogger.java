package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Takes no action beyond the call below. Nothing is retried or shown to the user.
 */
public final class VolleyErrorLogger implements Response.ErrorListener {
    public VolleyErrorLogger() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        android.support.v4.media.b_2.j(volleyError, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
