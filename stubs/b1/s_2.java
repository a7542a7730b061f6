// Stand-in for Volley's VolleyError: wraps the real com.android.volley.VolleyError.
package b1;

import com.android.volley.VolleyError;

public class s_2 extends VolleyError {
    public s_2(VolleyError cause) {
        super(cause.networkResponse);
        initCause(cause);
    }

    @Override
    public String toString() {
        return String.valueOf(getCause());
    }
}
