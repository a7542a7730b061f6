// Stand-in for FirebaseApp (m6.b_2): one in-memory app whose components (d) are created here.
package m6;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public final Components d = new Components();

    private b_2() {
    }

    /** getInstance(). */
    public static b_2 c() {
        return INSTANCE;
    }

    /** checkNotDeleted(): this app is never deleted. */
    public void b() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        Components() {
            components.put(s7.g_2.class, new s7.g_2());
        }

        /** The component of that class, or null. */
        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
