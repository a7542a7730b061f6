// Stand-in for Glide's ModelToResourceClassCache (y1.d_2): a pooled lookup key (b) and the cached lists (c).
package y1;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class d_2 {
    public final AtomicReference<d2.i_2> b = new AtomicReference<>();
    public final o.a_2<d2.i_2, List<Class<?>>> c = new o.a_2<>();
}
