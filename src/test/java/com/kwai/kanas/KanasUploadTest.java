/*
 * Each test starts Kanas with KanasInitModule.buildConfig and logs through Analytics or a battery
 * broadcast. It then reads either the batches the local RestServer received or the events left in
 * LogEventStorage. The scheduler hooks set in setUp tie the uploader's timing to a virtual clock
 * that the test moves by hand, so uploads happen only after advanceTimeBy. Work that finishes
 * later is awaited in bounded polling loops rather than checked once.
 */
package com.kwai.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import a.a.a.stat.KanasInitModule;
import app.analytics.Analytics;
import app.restserver.RestServer;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;
import com.kwai.kanas.c.DeviceStatCollector;
import com.kwai.kanas.storage.LogEventStorage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events logged through Analytics are stored by Kanas and uploaded to the log server in a batch. */
@RunWith(RobolectricTestRunner.class)
public class KanasUploadTest {

    /**
     * Replaces the computation scheduler, so delayed or periodic work placed on it runs only when
     * a test moves this clock forward.
     */
    private final TestScheduler timer = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        // The trampoline runs io-scheduler work on the thread that schedules it, instead of on a
        // pool thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes both handlers so that code run after this test gets the real schedulers again.
        RxJavaPlugins.reset();
        RestServer.start();
    }

    @Test
    public void analyticsEventIsUploadedToTheLogServer() throws Exception {
        RestServer server = RestServer.start();
        Kanas.get().startWithConfig(app, KanasInitModule.buildConfig(app));
        Map<String, Object> params = new HashMap<>();
        // This map reaches the server as JSON in the element's params, and is checked below as
        // "from":"detail".
        params.put("from", "detail");

        Analytics.logEvent("Click", "ShareButton", params);
        Analytics.logEvent("Show", "ShareDialog", null);
        // A batch in flight schedules the next round only when its answer arrives, so rounds repeat.
        List<ClientEvent.EventPackage> received = new ArrayList<>();
        // Stops once both actions arrive or after 50 rounds. Each round moves the clock 10 seconds
        // and waits 100 ms of real time, so at most 500 virtual seconds and about 5 real ones pass
        // before find reports what is missing.
        for (int round = 0; round < 50 && !(has(received, "ShareButton") && has(received, "ShareDialog")); round++) {
            timer.advanceTimeBy(10, TimeUnit.SECONDS);
            Thread.sleep(100);
            // The list is rebuilt each round from what clientLogBatches returns, not appended to.
            received.clear();
            for (byte[] body : server.clientLogBatches()) {
                for (ClientLog.ReportEvent event : ClientLog.BatchReportEvent.parseFrom(body).event) {
                    if (event.eventPackage != null) {
                        received.add(event.eventPackage);
                    }
                }
            }
        }
        ClientEvent.TaskEvent task = find(received, "ShareButton").taskEvent;
        assertTrue(task.elementPackage.params.contains("\"from\":\"detail\""));
        assertEquals("ShareDialog", find(received, "ShareDialog").showEvent.elementPackage.action);
    }

    @Test
    public void eventsStayStoredWhileTheServerIsDown() throws Exception {
        RestServer.start();
        // Set after the server starts and before Kanas starts, so the config built next sends
        // uploads to loopback port 1, where nothing is expected to listen.
        System.setProperty(RestServer.URL_PROPERTY, "http://127.0.0.1:1/rest/");
        Kanas.get().startWithConfig(app, KanasInitModule.buildConfig(app));

        Analytics.logEvent("Click", "SaveButton", null);
        // One tick gives the uploader a chance to run; with the upload failing, the click should
        // remain in storage.
        timer.advanceTimeBy(10, TimeUnit.SECONDS);

        ClientLog.ReportEvent[] stored = new com.kwai.kanas.storage.LogEventStorage(app).loadEvents(500);
        boolean kept = false;
        for (ClientLog.ReportEvent event : stored) {
            kept |= event.eventPackage != null && event.eventPackage.taskEvent != null
                    && "SaveButton".equals(event.eventPackage.taskEvent.elementPackage.action);
        }
        assertTrue(kept);
    }

    @Test
    public void eventsCarryTheStoredGlobalId() {
        Kanas.get().startWithConfig(app, KanasInitModule.buildConfig(app));
        // commit writes synchronously. The id is written after start and before the click, so the
        // check expects it to be read when the event is built.
        app.getSharedPreferences("KanasSharedPreference", Context.MODE_PRIVATE).edit()
                .putString("global_id", "gid-2024").commit();

        Analytics.logEvent("Click", "FollowButton", null);

        ClientLog.ReportEvent click = null;
        for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(Integer.MAX_VALUE)) {
            if (event.eventPackage != null && event.eventPackage.taskEvent != null
                    && "FollowButton".equals(event.eventPackage.taskEvent.elementPackage.action)) {
                click = event;
            }
        }
        assertNotNull(click);
        assertEquals("gid-2024", click.commonPackage.identityPackage.globalId);
    }

    @Test
    public void deviceStatIsStoredAfterABatteryBroadcast() throws Exception {
        Kanas.get().startWithConfig(app, KanasInitModule.buildConfig(app));
        new DeviceStatCollector(app, Kanas.get().getConfig()).registerBatteryReceiver();

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37));
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();

        ClientStat.DeviceStatEvent stat = null;
        // Polls every 100 ms for up to 100 rounds, about 10 seconds, since the stat may be stored
        // after the broadcast is handled. Level 37 picks out the stat this test caused.
        for (int round = 0; round < 100 && stat == null; round++) {
            Thread.sleep(100);
            for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(Integer.MAX_VALUE)) {
                if (event.statPackage != null && event.statPackage.deviceStatEvent != null
                        && event.statPackage.deviceStatEvent.battery == 37) {
                    stat = event.statPackage.deviceStatEvent;
                }
            }
        }
        assertNotNull(stat);
        assertTrue(stat.memory > 0);
    }

    @Test
    public void deviceStatCarriesTheCpuUsage() throws Exception {
        Kanas.get().startWithConfig(app, KanasInitModule.buildConfig(app));
        new DeviceStatCollector(app, Kanas.get().getConfig()).registerBatteryReceiver();

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 41));
        shadowOf(Looper.getMainLooper()).idle();

        ClientStat.DeviceStatEvent stat = null;
        for (int round = 0; round < 100 && stat == null; round++) {
            // the wait spins, so the CPU is busy while the collector samples /proc/stat
            for (long end = System.nanoTime() + 100_000_000L; System.nanoTime() < end; ) {
            }
            for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(Integer.MAX_VALUE)) {
                if (event.statPackage != null && event.statPackage.deviceStatEvent != null
                        && event.statPackage.deviceStatEvent.battery == 41) {
                    stat = event.statPackage.deviceStatEvent;
                }
            }
        }
        assertNotNull(stat);
        // cpuUsage is checked as a fraction in (0, 1], not as a percentage: 0.25 passes, while 25
        // or 0 fails.
        assertTrue(stat.cpuUsage > 0 && stat.cpuUsage <= 1);
    }

    /**
     * Turns find's AssertionError into false, so the polling loop can test for an action without
     * failing.
     */
    private static boolean has(List<ClientEvent.EventPackage> events, String action) {
        try {
            find(events, action);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private static ClientEvent.EventPackage find(List<ClientEvent.EventPackage> events, String action) {
        for (ClientEvent.EventPackage e : events) {
            // A task event's element is read first, then a show event's; an event with neither is
            // passed over.
            ClientEvent.ElementPackage element = e.taskEvent != null ? e.taskEvent.elementPackage
                    : e.showEvent != null ? e.showEvent.elementPackage : null;
            if (element != null && action.equals(element.action)) {
                return e;
            }
        }
        // Failing with the action's name shows which event never arrived.
        throw new AssertionError("not uploaded: " + action);
    }
}
