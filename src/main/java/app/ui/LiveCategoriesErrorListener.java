/*
 * Handles a failed category request from the adult screen by logging the Volley error under
 * "mylog". Nothing is retried and the activity is not touched, so its list stays as it was.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.ixberix.dophinpro.AdultsMobileActivity;

/**
 * Logs a failed category request under "mylog"; the list stays empty.
 */
public final class LiveCategoriesErrorListener implements Response.ErrorListener {
    public final AdultsMobileActivity activity;

    public LiveCategoriesErrorListener(AdultsMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("mylog", "Volley error : " + error);
    }
}
