package app.ui;

/** The contact details could not be had: the ticker, e-mail and phone stay empty. */
public final class ContactErrorListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
        error.printStackTrace();
    }
}
