// Stand-in for Glide's ResourceCacheKey (engine.y_2): the disk-cache key of a transformed resource.
package engine;

import java.util.Objects;

public final class y_2 implements g1.f_2 {
    public final g1.f_2 sourceKey;
    public final g1.f_2 signature;
    public final int width;
    public final int height;
    public final g1.k_2 transformation;
    public final Class<?> resourceClass;
    public final Object options;

    /**
     * The array pool argument is ignored here, while Glide's key keeps it to get byte buffers when
     * it writes its disk-cache key.
     */
    public y_2(Object arrayPool, g1.f_2 sourceKey, g1.f_2 signature, int width, int height,
            g1.k_2 transformation, Class<?> resourceClass, Object options) {
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = transformation;
        this.resourceClass = resourceClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof y_2)) {
            return false;
        }
        y_2 k = (y_2) o;
        return width == k.width && height == k.height && Objects.equals(sourceKey, k.sourceKey)
                && Objects.equals(signature, k.signature) && Objects.equals(transformation, k.transformation)
                && Objects.equals(resourceClass, k.resourceClass) && Objects.equals(options, k.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceKey, signature, width, height, transformation, resourceClass, options);
    }
}
