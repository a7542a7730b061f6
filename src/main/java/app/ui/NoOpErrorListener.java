package app.ui;

/**
 * Ignores errors entirely: there is no logging and no UI change.
 */
public final class NoOpErrorListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
    }
}
