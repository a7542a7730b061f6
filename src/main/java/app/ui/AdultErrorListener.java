package app.ui;

import b1.q_2;
import b1.s_2;

import com.ixberix.dophinpro.AdultActivity;

public final class AdultErrorListener implements q_2.a_2 {
    public final AdultActivity activity;

    public AdultErrorListener(AdultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(s_2 error) {
        android.support.v4.media.b_2.j(error, new StringBuilder().append("Volley error : "), "mylog");
    }
}
