/*
 * Test helper that polls a condition and runs main-looper tasks between checks.
 */
package com.brivotor.atvavrupa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets network answers reach the paused main looper: idles it until done, for ten seconds at most. */
public final class Wait {

    public static void until(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; the loop asserts it before each idle, so a condition that never
        // holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep gives other threads time to deliver their answers.
            Thread.sleep(20);
        }
    }
}
