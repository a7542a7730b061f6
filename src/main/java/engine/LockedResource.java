/*
 * Holds a w resource in a holder taken from POOL, so that the call to the resource's a waits while
 * the holder is locked. obtain hands out a locked holder. The resource's a runs only after both
 * this holder's a and unlock have been called, in either order. The resource reference is then
 * cleared and the holder is given to POOL.a. c, get and getSize pass straight through to the
 * wrapped resource.
 */
package engine;

import engine.w;

import java.util.Objects;

public final class LockedResource<Z> implements w<Z>, e2.a_2.d_2 {
    public static final e2.a_2.c_2 POOL = (e2.a_2.c_2)e2.a_2.a(20, new e2.a_2.b_2() {
        @Override
        public final Object a() {
            return new LockedResource();
        }
    });
    public w<Z> resource;
    public boolean locked;
    public boolean recycleRequested;
    public final e2.d_2.a_2 stateVerifier = new e2.d_2.a_2();

    public static <Z> LockedResource<Z> obtain(w<Z> resource) {
        LockedResource lockedResource = (LockedResource)POOL.b();
        Objects.requireNonNull(lockedResource, "Argument must not be null");
        // Pooled holders keep their flags from their last use, so both are reset here.
        lockedResource.recycleRequested = false;
        lockedResource.locked = true;
        lockedResource.resource = resource;
        return lockedResource;
    }

    @Override
    public final synchronized void a() {
        this.stateVerifier.a();
        this.recycleRequested = true;
        // While the holder is locked, a only records the request, and unlock carries it out later.
        if (!this.locked) {
            this.resource.a();

            this.resource = null;
            POOL.a(this);
        }
    }

    @Override
    public final Class<Z> c() {
        return this.resource.c();
    }

    /**
     * A second unlock throws. An a call that came while the holder was locked runs now, after the
     * lock is cleared.
     */
    public final synchronized void unlock() {
        this.stateVerifier.a();
        if (!this.locked) {
            throw new IllegalStateException("Already unlocked");
        }
        this.locked = false;
        if (this.recycleRequested) {
            this.a();
        }
    }

    @Override
    public final Z get() {
        return this.resource.get();
    }

    @Override
    public final int getSize() {
        return this.resource.getSize();
    }

    @Override
    public final e2.d_2 l() {
        return this.stateVerifier;
    }
}
