package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.DeviceInfo;
import app.launch.HostNetwork;
import app.restserver.RestServer;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.kwai.mv.initmodule.HeartbeatLogWorker;

import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Heartbeats: the first tick 10 s after start sends a HeartBeat event to the log host; the hourly
 * WorkManager job is scheduled and its worker logs PushWorkerStart.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatModuleTest {

    @Test
    public void firstTickSendsAHeartbeatToTheLogHost() throws Exception {
        HostNetwork.connectWifi();
        RestServer server = RestServer.start();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            new HeartbeatModule().onApplicationCreate2(RuntimeEnvironment.getApplication());
            int before = server.syncedLogEvents().size();
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            long deadline = System.currentTimeMillis() + 10_000;
            while (server.syncedLogEvents().size() == before && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            List<JsonObject> events = server.syncedLogEvents();
            assertTrue(events.size() > before);
            JsonObject beat = events.get(before);
            assertEquals("HeartBeat", beat.get("type").getAsString());
            assertEquals("HeartBeat", beat.get("action").getAsString());
            assertEquals(DeviceInfo.getDeviceId2(), beat.get("device_id").getAsString());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void hourlyWorkerLogsPushWorkerStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LogCapture log = new LogCapture()) {
            new HeartbeatWorkerModule().onApplicationCreate2(app);
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("HeartbeatLogWorker")
                    .get(10, TimeUnit.SECONDS);
            assertEquals(1, work.size());
            assertTrue(work.get(0).getTags().contains(HeartbeatLogWorker.class.getName()));
            List<JsonObject> starts = log.await("PushWorkerStart");
            assertFalse(starts.isEmpty());
            assertEquals("State", starts.get(0).get("type").getAsString());
        }
    }
}
