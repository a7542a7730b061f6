/*
 * Logs a failed Volley request under the TvSeriesOneActivity tag and takes no other action.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class TvSeriesErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("TvSeriesOneActivity", "Volley error : " + error);
    }
}
