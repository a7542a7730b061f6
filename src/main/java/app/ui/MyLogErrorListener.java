package app.ui;

public final class MyLogErrorListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
        // Every error is passed on with the "Volley error : " prefix under the "mylog" tag.
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
