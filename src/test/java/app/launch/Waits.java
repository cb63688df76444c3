package app.launch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits (10 s unless told) for work on other threads, running the main looper's posted tasks
 * meanwhile; its clock moves on as the time waited does, so delayed tasks come as on a device.
 */
public final class Waits {

    private Waits() {
    }

    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        waitFor(what, 10_000, done);
    }

    public static void waitFor(String what, long millis, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            // idleFor(20 ms) in steps: a frame animation on the unpaused Choreographer moves the clock on
            // with each frame it asks for, so an endless one would keep idleFor running for ever
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            for (int task = 0; task < 10_000 && !main.isIdle(); task++) {
                main.runOneTask();
            }
        }
        assertTrue(what, done.getAsBoolean());
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(null, done);
    }
}
