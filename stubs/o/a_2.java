// Stand-in for AndroidX's ArrayMap (o.a_2).
package o;

import java.util.HashMap;

public final class a_2<K, V> extends HashMap<K, V> {
}
