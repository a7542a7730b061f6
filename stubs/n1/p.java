// Stand-in for Glide's ModelLoaderRegistry (n1.p): model loaders by model class and data class; a is its loader factory.
package n1;

import java.util.ArrayList;
import java.util.List;

public final class p {
    public final Factory a = new Factory();

    public synchronized <M, D> void append(Class<M> modelClass, Class<D> dataClass, n_2<? super M, D> loader) {
        a.entries.add(new Object[] {modelClass, dataClass, loader});
    }

    /** The loaders registered for the model's class, in the order appended. */
    public synchronized List<n_2<?, ?>> loaders(Object model) {
        ArrayList<n_2<?, ?>> found = new ArrayList<>();
        for (Object[] e : a.entries) {
            if (((Class<?>) e[0]).isInstance(model)) {
                found.add((n_2<?, ?>) e[2]);
            }
        }
        return found;
    }

    public static final class Factory {
        final List<Object[]> entries = new ArrayList<>();

        /** The data classes the model class loads to, each once, in the order appended. */
        public synchronized List<Class<?>> d(Class<?> modelClass) {
            ArrayList<Class<?>> found = new ArrayList<>();
            for (Object[] e : entries) {
                if (((Class<?>) e[0]).isAssignableFrom(modelClass) && !found.contains(e[1])) {
                    found.add((Class<?>) e[1]);
                }
            }
            return found;
        }
    }
}
