// Stand-in for Glide's StateVerifier (e2.d_2) and DefaultStateVerifier (e2.d_2.a_2).
package e2;

public abstract class d_2 {
    /** Throws IllegalStateException once recycled. */
    public abstract void a();

    /** Set by the pool: true on release, false on acquire. */
    public abstract void b(boolean recycled);

    public static final class a_2 extends d_2 {
        private volatile boolean recycled;

        @Override
        public void a() {
            if (recycled) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void b(boolean recycled) {
            this.recycled = recycled;
        }
    }
}
