// Stand-in for Volley's toolbox Volley class: newRequestQueue hands on to the real one.
package c1;

import android.content.Context;

import com.android.volley.toolbox.Volley;

public class m {
    public static b1.p a(Context context) {
        return new b1.p(Volley.newRequestQueue(context));
    }
}
