// Stand-in for Volley's RequestQueue: hands on to the real com.android.volley.RequestQueue.
package b1;

import com.android.volley.RequestQueue;

public class p {
    private final RequestQueue queue;

    public p(RequestQueue queue) {
        this.queue = queue;
    }

    /** add(Request): applies the inlined retry policy and cache flag, then queues it. */
    public o_2 a(o_2 request) {
        if (request.n != null) {
            request.setRetryPolicy(request.n);
        }
        request.setShouldCache(request.l);
        queue.add(request);
        return request;
    }
}
