package app.ui;


public final class ErrorLogListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
        // Errors are only printed; the user sees nothing.
        error.printStackTrace();
    }
}
