package app.ui;

import b1.q_2;
import b1.s_2;

/** A failed get_series_info of the phone series screen: logged; the info panel keeps what it shows. */
public final class SeriesErrorListener implements q_2.a_2 {
    @Override
    public void a(s_2 error) {
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "TvSeriesMobileActivity");
    }
}
