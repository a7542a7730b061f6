package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MoviesErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "MoviesMobileActivity");
    }
}
