/*
 * Looks up a disk file for the current request and starts a load from it. a walks every pair of
 * source id from helper.a and resource class reachable from the model's class to helper.k. For
 * each pair it builds a y_2 key and asks helper.b() for a file. Once a file is found, the model
 * loaders for that file are tried in order until one starts. Progress lives in the index fields,
 * so a later call to a resumes where the previous one stopped. d and e pass the outcome to the
 * callback.
 */
package engine;

import engine.h;
import engine.i_2;
import engine.y_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataCacheGenerator implements h, h1.d_2.a_2<Object> {
    /**
     * Starts at -1 so the first increment in a selects resource class 0.
     */
    public int cacheKeyIndex = -1;
    public final i_2<?> helper;
    public final h.a_2 callback;
    public int sourceIdIndex;
    public g1.f_2 sourceKey;
    public List<n1.n_2<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile n1.n_2.a_2<?> loadData;
    public File cacheFile;
    public y_2 originalKey;

    public DataCacheGenerator(final i_2<?> helper, final h.a_2 callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        // The volatile field is read once into a local, so the null check and the cancel call use
        // the same value.
        final n1.n_2.a_2<?> loadData = this.loadData;
        if (loadData != null) {
            loadData.c.cancel();
        }
    }

    @Override
    public final void d(final Exception ex) {
        // Failures report originalKey, while success in e reports sourceKey plus originalKey. Both
        // read loadData.c. a assigns loadData before passing this to loadData.c.c, so it is set
        // when either method runs.
        this.callback.j(this.originalKey, ex, this.loadData.c, g1.a_2.RESOURCE_DISK_CACHE);
    }

    @Override
    public final void e(final Object o) {
        this.callback.c(this.sourceKey, o, this.loadData.c, g1.a_2.RESOURCE_DISK_CACHE, this.originalKey);
    }

    @Override
    public final boolean a() {
        final List<g1.f_2> sourceIds = this.helper.a();
        // With no source ids there is no key to build, so the search ends at once.
        if (sourceIds.isEmpty()) {
            return false;
        }
        final i_2<?> helper = this.helper;
        final d1.g_2 registry = helper.c.b;
        final Class modelClass = helper.d_4.getClass();
        final Class<?> resourceClass = helper.g;
        final Class<?> transcodeClass = helper.k;
        final y1.d_2 classCache = registry.h;
        // Reuse the pooled lookup key if one is available.
        d2.i_2 classKey = classCache.b.getAndSet(null);
        if (classKey == null) {
            classKey = new d2.i_2(modelClass, resourceClass, transcodeClass);
        } else {
            classKey.a(modelClass, resourceClass, transcodeClass);
        }
        List resourceClasses;
        synchronized (classCache.c) {
            resourceClasses = classCache.c.getOrDefault(classKey, null);
        }
        // The pooled key goes back here and may be refilled by the next lookup, so the entry
        // stored below uses a fresh d2.i_2 instead of classKey.
        classCache.b.set(classKey);
        if (resourceClasses == null) {
            // The list collects, over every data class of the model, each class from
            // registry.c.b(dataClass, resourceClass) whose registry.f.a(..., transcodeClass)
            // result is non-empty. Each class is kept only once, and the list is cached
            // unmodifiable.
            final ArrayList foundClasses = new ArrayList<>();
            resourceClasses = foundClasses;
            final n1.p modelLoaderRegistry = registry.a;
            List<Class<?>> dataClasses;
            synchronized (modelLoaderRegistry) {
                dataClasses = modelLoaderRegistry.a.d(modelClass);
            }
            for (final Class dataClass : dataClasses) {
                for (final Class registeredClass : registry.c.b(dataClass, resourceClass)) {
                    if (!registry.f.a(registeredClass, transcodeClass).isEmpty() && !foundClasses.contains(registeredClass)) {
                        foundClasses.add(registeredClass);
                    }
                }
            }
            final List unmodifiableList = Collections.unmodifiableList(resourceClasses);
            synchronized (classCache.c) {
                classCache.c.put(new d2.i_2(modelClass, resourceClass, transcodeClass), unmodifiableList);
            }
        }
        // With no resource classes, a File target ends quietly with false. Any other target throws
        // IllegalStateException naming the model class and helper.k.
        if (resourceClasses.isEmpty()) {
            if (!File.class.equals(this.helper.k)) {
                throw new IllegalStateException(new StringBuilder("Failed to find any load path from ")
                        .append(this.helper.d_4.getClass()).append(" to ").append(this.helper.k).toString());
            }
            return false;
        }
        while (true) {
            final List<n1.n_2<File, ?>> currentLoaders = this.modelLoaders;
            // Loaders still left from an earlier file are tried before moving to the next key.
            if (currentLoaders != null && this.modelLoaderIndex < currentLoaders.size()) {
                this.loadData = null;
                boolean started = false;
                // A loader counts only if it returns loadData and helper.g accepts loadData.c.a();
                // the first such loader is started with this as its callback. If every remaining
                // loader fails, the method returns false without trying the next key.
                // modelLoaderIndex has already passed the tried loaders, so a later call carries
                // on from there.
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    final n1.n_2 modelLoader = this.modelLoaders.get(this.modelLoaderIndex++);
                    this.loadData = modelLoader.a(this.cacheFile, helper.e, helper.f, helper.i);
                    if (this.loadData != null && this.helper.g(this.loadData.c.a())) {
                        this.loadData.c.c(this.helper.o, this);
                        started = true;
                    }
                }
                return started;
            }
            // Resource classes vary fastest. With 2 source ids and 3 classes, the pairs run (0,0),
            // (0,1), (0,2), (1,0), (1,1), (1,2), and then the method returns false.
            if (++this.cacheKeyIndex >= resourceClasses.size()) {
                if (++this.sourceIdIndex >= sourceIds.size()) {
                    return false;
                }
                this.cacheKeyIndex = 0;
            }
            final g1.f_2 sourceKey = sourceIds.get(this.sourceIdIndex);
            final Class transformedResourceClass = (Class) resourceClasses.get(this.cacheKeyIndex);
            final g1.k_2 transformation = this.helper.f(transformedResourceClass);
            this.originalKey = new y_2(helper.c.a, sourceKey, helper.n, helper.e, helper.f, transformation, transformedResourceClass, helper.i);
            // When no file exists for the key, the loop simply moves on to the next pair.
            final File file = helper.b().b(this.originalKey);
            this.cacheFile = file;
            if (file != null) {
                this.sourceKey = sourceKey;
                this.modelLoaders = this.helper.c.b.e(file);
                this.modelLoaderIndex = 0;
            }
        }
    }
}
