// Stand-in for FirebaseRemoteConfig (s7.a_2): default values kept in memory.
package s7;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private final Map<String, Object> defaults = new HashMap<>();

    /** setDefaults(Map): replaces the defaults. */
    public synchronized void a(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }
}
