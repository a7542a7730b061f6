package app.ui;

/**
 * Takes no action beyond the call below. Nothing is retried or shown to the user.
 */
public final class VolleyErrorLogger implements b1.q_2.a_2 {
    public VolleyErrorLogger() {
    }

    @Override
    public final void a(b1.s_2 volleyError) {
        android.support.v4.media.b_2.j(volleyError, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
