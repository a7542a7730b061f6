// Stand-in for Glide's Registry (d1.g_2): model loaders (a), decoders (c), transcoders (f) and the class cache (h).
package d1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    public final n1.p a = new n1.p();
    public final Decoders c = new Decoders();
    public final Transcoders f = new Transcoders();
    public final y1.d_2 h = new y1.d_2();

    /** The model loaders registered for the model's class. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<n1.n_2<File, ?>> e(Object model) {
        return (List) a.loaders(model);
    }

    /** Which data classes decode to which resource classes. */
    public static final class Decoders {
        private final List<Class<?>[]> entries = new ArrayList<>();

        public synchronized void append(Class<?> dataClass, Class<?> resourceClass) {
            entries.add(new Class<?>[] {dataClass, resourceClass});
        }

        /** Registered resource classes that the data class decodes to and that are the asked resource class. */
        @SuppressWarnings("rawtypes")
        public synchronized List<Class> b(Class<?> dataClass, Class<?> resourceClass) {
            ArrayList<Class> found = new ArrayList<>();
            for (Class<?>[] e : entries) {
                if (e[0].isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(e[1]) && !found.contains(e[1])) {
                    found.add(e[1]);
                }
            }
            return found;
        }
    }

    /** Which resource classes transcode to which classes. */
    public static final class Transcoders {
        private final List<Class<?>[]> entries = new ArrayList<>();

        public synchronized void register(Class<?> resourceClass, Class<?> transcodeClass) {
            entries.add(new Class<?>[] {resourceClass, transcodeClass});
        }

        /** The transcode class once if the resource class is one or a registered transcoder leads to it; else empty. */
        public synchronized List<Class<?>> a(Class<?> resourceClass, Class<?> transcodeClass) {
            ArrayList<Class<?>> found = new ArrayList<>();
            boolean path = transcodeClass.isAssignableFrom(resourceClass);
            for (Class<?>[] e : entries) {
                path |= e[0].isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(e[1]);
            }
            if (path) {
                found.add(transcodeClass);
            }
            return found;
        }
    }
}
