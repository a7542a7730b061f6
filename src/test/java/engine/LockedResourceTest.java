/*
 * Checks that the pooled wrapper holds back recycling its resource until it is unlocked, goes back
 * to the pool afterwards, and rejects a second unlock.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LockedResourceTest {
    static final class Counted implements w<String> {
        /**
         * Counts calls to a(), which is the recycle the wrapper passes on to the inner resource.
         */
        int recycled;

        public void a() {
            recycled++;
        }

        public Class<String> c() {
            return String.class;
        }

        public String get() {
            return "pixels";
        }

        public int getSize() {
            return 6;
        }
    }

    @Test
    public void recycleWhileLockedWaitsForUnlock() {
        Counted inner = new Counted();
        LockedResource<String> locked = LockedResource.obtain(inner);
        assertEquals("pixels", locked.get());

        // Recycling while the wrapper is still locked must not reach the inner resource yet.
        locked.a();
        assertEquals(0, inner.recycled);

        locked.unlock();
        assertEquals(1, inner.recycled);
        // The wrapper went back to the pool: the next obtain hands the same one out again.
        assertSame(locked, LockedResource.obtain(new Counted()));
    }

    @Test
    public void unlockingTwiceThrows() {
        LockedResource<String> locked = LockedResource.obtain(new Counted());
        locked.unlock();
        assertThrows(IllegalStateException.class, locked::unlock);
    }
}
