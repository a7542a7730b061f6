// Stand-in for Glide's FactoryPools (e2.a_2): a pool that hands out instances (made by its factory when empty) and takes them back.
package e2;

public final class a_2 {
    private a_2() {
    }

    /** A pool keeping up to size released instances. */
    public static Object a(int size, b_2 factory) {
        return new c_2(size, factory);
    }

    public interface b_2 {
        Object a();
    }

    /** An instance whose verifier the pool marks recycled on release and live on acquire. */
    public interface d_2 {
        e2.d_2 l();
    }

    public static final class c_2 {
        private final Object[] free;
        private final b_2 factory;
        private int count;

        c_2(int size, b_2 factory) {
            free = new Object[size];
            this.factory = factory;
        }

        /** Acquire. */
        public synchronized Object b() {
            Object item;
            if (count > 0) {
                item = free[--count];
                free[count] = null;
            } else {
                item = factory.a();
            }
            if (item instanceof d_2) {
                ((d_2) item).l().b(false);
            }
            return item;
        }

        /** Release; false when the pool is full. */
        public synchronized boolean a(Object item) {
            if (item instanceof d_2) {
                ((d_2) item).l().b(true);
            }
            if (count == free.length) {
                return false;
            }
            free[count++] = item;
            return true;
        }
    }
}
