/*
 * Reports a failed Volley request only by printing the error's stack trace.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorPrintListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) { error.printStackTrace(); }
}
