// Stand-in for Glide's DecodeHelper (engine.i_2): what one decode job knows (model, classes, size, keys, disk cache).
package engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class i_2<Transcode> {
    /** Context with the registry (c.b) and the array pool (c.a). */
    public d1.GlideContext c;
    /** The model. */
    public Object d_4;
    public int e;
    public int f;
    /** Resource class. */
    public Class<?> g;
    /** Options. */
    public Object i;
    /** Transcode class. */
    public Class<Transcode> k;
    /** Signature. */
    public g1.f_2 n;
    /** Priority. */
    public Object o;
    public final ArrayList<g1.f_2> cacheKeys = new ArrayList<>();
    public final Map<Class<?>, g1.k_2> transformations = new HashMap<>();
    public DiskCache diskCache = key -> null;

    public interface DiskCache {
        /** The cached file for the key, or null. */
        File b(g1.f_2 key);
    }

    /** The source keys. */
    public List<g1.f_2> a() {
        return cacheKeys;
    }

    public DiskCache b() {
        return diskCache;
    }

    /** The transformation for a resource class, or null when there is none. */
    public g1.k_2 f(Class<?> resourceClass) {
        return transformations.get(resourceClass);
    }

    /** Whether the registry can decode the data class to the resource class and transcode it to the transcode class. */
    public boolean g(Class<?> dataClass) {
        d1.g_2 registry = c.b;
        for (Class<?> resource : registry.c.b(dataClass, g)) {
            if (!registry.f.a(resource, k).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
