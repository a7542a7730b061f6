package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed get_series_info of the phone series screen: logged; the info panel keeps what it shows. */
public final class SeriesErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("TvSeriesMobileActivity", "Volley error : " + error);
    }
}
