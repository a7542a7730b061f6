// Stand-in for Volley's Request (com.android.volley.Request): hands on to the real Volley request.
package b1;

import com.android.volley.RetryPolicy;

import java.util.Collections;
import java.util.Map;

public abstract class o_2<T> extends com.android.volley.Request<T> {
    /** The retry policy (setRetryPolicy inlined). */
    public RetryPolicy n;
    /** Whether the answer may be cached (setShouldCache inlined). */
    public boolean l = true;

    public o_2(int method, String url, q_2.a_2 errorListener) {
        super(method, url, error -> {
            if (errorListener != null) {
                errorListener.a(error instanceof s_2 ? (s_2) error : new s_2(error));
            }
        });
    }

    /** getHeaders */
    public Map<String, String> t() {
        return Collections.emptyMap();
    }

    /** getParams */
    public Map<String, String> v() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = t();
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    protected final Map<String, String> getParams() {
        return v();
    }
}
