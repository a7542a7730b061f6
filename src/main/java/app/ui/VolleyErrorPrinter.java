package app.ui;

/**
 * Prints the stack trace only. Nothing is retried or shown to the user.
 */
public final class VolleyErrorPrinter implements b1.q_2.a_2 {
    public VolleyErrorPrinter() {
    }

    @Override
    public final void a(b1.s_2 volleyError) {
        volleyError.printStackTrace();
    }
}
