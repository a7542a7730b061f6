package app.ui;

public final class MoviesErrorListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "MoviesMobileActivity");
    }
}
