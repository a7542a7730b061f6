package com.ixberix.dophinpro;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for answers from the stand-in servers, and asking the panel. */
public final class TestSupport {
    /** Runs the main looper until the condition holds (answers come back on it), for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The stand-in panel's answer to an action for the demo account. */
    public static String panel(String action) throws Exception {
        try (InputStream in = new URL("http://panel.example/player_api.php?username=demo&password=demo123&action=" + action).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
