package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed get_series_info of the phone series screen: logged; the info panel keeps what it shows. */
public final class SeriesErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "TvSeriesMobileActivity");
    }
}
