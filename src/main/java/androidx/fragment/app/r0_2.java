package androidx.fragment.app;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers the app's shared code was folded into: request headers and key lookups.
 */
public final class r0_2 {
    /** A map holding the one header. */
    public static Map<String, String> h(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Appends the name to the key prefix and tells whether the list holds that key. */
    public static boolean i(StringBuilder prefix, String name, Collection<String> list) {
        prefix.append(name);
        return list.contains(prefix.toString());
    }
}
