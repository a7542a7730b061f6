/*
 * Writes each request error to the debug log under the "mylog" tag, using the error's string form,
 * and does nothing else.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class VolleyErrorLogger implements Response.ErrorListener {
    public VolleyErrorLogger() {
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Log.d("mylog", "Volley error : " + volleyError);
    }
}
