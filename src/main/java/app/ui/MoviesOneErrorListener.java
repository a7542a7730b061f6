package app.ui;

import android.util.Log;

/**
 * Only logs the error. The user sees no change.
 */
public final class MoviesOneErrorListener implements b1.q_2.a_2 {
    @Override
    public final void a(b1.s_2 error) {
        StringBuilder stringBuilder = new StringBuilder("Volley error : ");
        stringBuilder.append(error);
        Log.d("MoviesOneActivity", stringBuilder.toString());
    }
}
