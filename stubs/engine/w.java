// Stand-in for Glide's Resource (engine.w).
package engine;

public interface w<Z> {
    /** Recycles the resource. */
    void a();

    /** The resource's class. */
    Class<Z> c();

    Z get();

    int getSize();
}
