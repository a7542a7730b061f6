/*
 * Logs each Volley request error under the "mylog" tag and takes no other action.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MyLogErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d("mylog", "Volley error : " + error);
    }
}
