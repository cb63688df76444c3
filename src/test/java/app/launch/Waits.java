package app.launch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits up to 10 s for work on other threads, running the main looper's posted tasks meanwhile. */
public final class Waits {

    private Waits() {
    }

    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(null, done);
    }
}
