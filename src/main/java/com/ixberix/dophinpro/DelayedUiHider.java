package com.ixberix.dophinpro;

/**
 * Runnable posted after a delay; it does nothing.
 */
public final class DelayedUiHider implements Runnable {
    /**
     * Runs after the delay and does nothing.
     */
    @Override
    public final void run() {
    }
}
