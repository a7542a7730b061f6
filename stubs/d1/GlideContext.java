// Stand-in for Glide's GlideContext (its obfuscated name is not visible): the registry (b) and the array pool (a).
package d1;

public final class GlideContext {
    public final Object a;
    public final g_2 b;

    public GlideContext(Object arrayPool, g_2 registry) {
        a = arrayPool;
        b = registry;
    }
}
