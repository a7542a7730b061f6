package app.ui;

import com.ixberix.dophinpro.AdultsMobileActivity;

/**
 * Logs a failed category request under "mylog"; the list stays empty.
 */
public final class LiveCategoriesErrorListener implements b1.q_2.a_2 {
    public final AdultsMobileActivity activity;

    public LiveCategoriesErrorListener(AdultsMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(b1.s_2 error) {
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
