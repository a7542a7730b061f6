package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The contact details could not be had: the ticker, e-mail and phone stay empty. */
public final class ContactErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
