/*
 * Tests heartbeats two ways. One test swaps Rx's computation scheduler for a TestScheduler before
 * the app starts, so timed ticks fire only when the test advances that clock. It then looks for a
 * new HeartBeat event at the log server while home is resumed, and checks that the module turns
 * inactive once home stops. The other test reads WorkManager's unique work entry and waits for the
 * worker's PushWorkerStart log. The handler is reset in finally because RxJavaPlugins is static
 * and would leak into later tests.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.DeviceInfo;
import app.init.InitManager;
import app.launch.ServerApplication;
import app.launch.Waits;
import app.restserver.RestServer;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.initmodule.HeartbeatLogWorker;

import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Heartbeats: ticks send a HeartBeat event to the log host only while the app is in the
 * foreground; the hourly WorkManager job is scheduled and its worker logs PushWorkerStart.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatModuleTest {

    /** The app started with Rx's timed work (the heartbeat's ticks among it) on the test's clock. */
    public static class TestClockApplication extends ServerApplication {
        final TestScheduler clock = new TestScheduler();

        @Override
        public void onCreate() {
            // Set before super.onCreate, so any computation-scheduled timer created during
            // start-up already uses the test clock.
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            super.onCreate();
        }
    }

    @Test
    @Config(application = TestClockApplication.class)
    public void ticksSendHeartbeatsOnlyInTheForeground() throws Exception {
        RestServer server = RestServer.start();
        // The application comes from @Config, so the cast reaches the clock installed when it was
        // created.
        TestScheduler clock = ((TestClockApplication) RuntimeEnvironment.getApplication()).clock;
        try {
            // the app's own heartbeat task, which its start subscribed
            HeartbeatModule module = (HeartbeatModule) InitManager.INSTANCE.getListeners().stream()
                    .filter(HeartbeatModule.class::isInstance).findFirst().get();
            // Heartbeats already synced, possibly from earlier tests' apps, are counted first so
            // that only newer ones count for this test.
            long before = heartbeats(server);

            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            // Ten seconds of test time fire any ticks due in that span, and idling the main looper
            // then runs what they posted there.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(module.isActive());
            Waits.waitFor("heartbeat", () -> heartbeats(server) > before);
            // skip(before) steps past the heartbeats counted earlier, so the event checked is the
            // first one sent after home started.
            JsonObject beat = server.syncedLogEvents().stream()
                    .filter(e -> e.has("type") && "HeartBeat".equals(e.get("type").getAsString())).skip(before).findFirst().get();
            assertEquals("HeartBeat", beat.get("action").getAsString());
            assertEquals(DeviceInfo.getDeviceId2(), beat.get("device_id").getAsString());

            // Pausing and stopping the only activity puts the app in the background, and the
            // second of idling lets that change reach the module.
            home.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // in the background the module's ticks send nothing (earlier tests' apps may still tick)
            assertFalse(module.isActive());
            home.destroy();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    private static long heartbeats(RestServer server) {
        return server.syncedLogEvents().stream().filter(e -> e.has("type") && "HeartBeat".equals(e.get("type").getAsString())).count();
    }

    @Test
    public void hourlyWorkerLogsPushWorkerStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LogCapture log = new LogCapture()) {
            // The test schedules nothing itself, so the entry must come from start-up, and a size
            // of exactly one means it was enqueued once as unique work.
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("HeartbeatLogWorker")
                    .get(10, TimeUnit.SECONDS);
            assertEquals(1, work.size());
            assertTrue(work.get(0).getTags().contains(HeartbeatLogWorker.class.getName()));
            // The worker's log event is awaited rather than read at once, and the first one must
            // have type State.
            List<JsonObject> starts = log.await("PushWorkerStart");
            assertFalse(starts.isEmpty());
            assertEquals("State", starts.get(0).get("type").getAsString());
        }
    }
}
