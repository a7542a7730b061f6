package app.ui;

import b1.q_2;
import b1.s_2;

public final class ErrorPrintListener implements q_2.a_2 {
    @Override
    public void a(s_2 error) { error.printStackTrace(); }
}
