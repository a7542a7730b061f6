/*
 * Prints each request error's stack trace and does nothing else; the failed request is not
 * retried.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorPrinter implements Response.ErrorListener {
    public VolleyErrorPrinter() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
