// Stand-in for AndroidX FragmentManager: the permission request launcher of one fragment.
package androidx.fragment.app;

import java.util.ArrayDeque;

public class y_2 {
    /** launched fragments awaiting a permission result */
    public final ArrayDeque<k_2> y = new ArrayDeque<>();
    /** host */
    public final u p;
    /** permission request launcher */
    public final Launcher x;

    y_2(m fragment) {
        p = fragment.v;
        x = permissions -> {
            k_2 launched = y.pollLast();
            fragment.requestPermissions(permissions, launched == null ? 0 : launched.b);
        };
    }

    public interface Launcher {
        void a(String[] input);
    }

    /** LaunchedFragmentInfo */
    public static class k_2 {
        public final String a;
        public final int b;

        public k_2(String who, int requestCode) {
            a = who;
            b = requestCode;
        }
    }
}
