package com.ixberix.dophinpro;

import b1.q_2;
import b1.s_2;

/**
 * VolleyErrorListener - Logs Volley errors during category loading.
 */
public final class CategoryVolleyErrorListener implements q_2.a_2 {
    @Override
    public final void a(s_2 volleyError) {
        // Logs the error text under the "mylog" tag.
        android.support.v4.media.b_2.j(volleyError, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
