// Stand-in for Volley's toolbox Volley class: newRequestQueue hands on to the real one.
package c1;

import android.content.Context;

import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.WeakHashMap;

public class m {
    /** One queue per application: the app asks for a queue for every request, and each queue keeps its threads. */
    private static final Map<Context, b1.p> queues = new WeakHashMap<>();

    public static synchronized b1.p a(Context context) {
        Context app = context.getApplicationContext();
        b1.p queue = queues.get(app);
        if (queue == null) {
            queue = new b1.p(Volley.newRequestQueue(app));
            queues.put(app, queue);
        }
        return queue;
    }
}
