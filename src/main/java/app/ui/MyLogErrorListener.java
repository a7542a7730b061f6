package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MyLogErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Every error is passed on with the "Volley error : " prefix under the "mylog" tag.
        android.support.v4.media.b_2.j(error, android.support.v4.media.b_2.i("Volley error : "), "mylog");
    }
}
