package app.ui;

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
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
