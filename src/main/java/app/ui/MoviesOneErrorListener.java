/*
 * Logs a failed movie request with the error's string form under the MoviesOneActivity tag and
 * does nothing else.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MoviesOneErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("MoviesOneActivity", "Volley error : " + error);
    }
}
