package app.ui;

import android.util.Log;

/**
 * Only logs the error; the message names fetchLogLatVolley as the failing request.
 */
public final class HomeErrorListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
        error.printStackTrace();
        Log.d("HomeActivity", "onErrorResponse: fetchLogLatVolley");
    }
}
