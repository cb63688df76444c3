/*
 * Checks that Analytics.logEvent turns an event into a JSON line handed to LogManager's log
 * service, and that with no service bound the event waits in EventLogger's pending list instead.
 * setUp swaps a recording stub into LogManager's static fields and tearDown puts the previous
 * values back. Both run on the log thread through onLogThread, so each swap is ordered after the
 * events already posted there. Each check filters by action because other tasks share the same
 * service and pending list.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.ipc.ILogService;
import app.log3.EventLogger;
import app.log.model.LogEvent;
import app.log3.LogManager;
import app.startup.DeviceInfoModule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An event logged through Analytics reaches the log service as one JSON line. The app's start-up
 * tasks log their own events on other threads meanwhile, so the checks look at this test's events
 * only (by action), read on the app's log thread where the events are handled.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Copy-on-write because the stub appends on the log thread while linesOf may iterate from the
     * test thread.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();
    /**
     * Stub service that only records each line it is given, without sending it anywhere.
     */
    private final ILogService service = new ILogService.Stub() {
        @Override
        public void log(String line) {
            lines.add(line);
        }
    };
    /**
     * Saved by setUp so tearDown can put LogManager's static fields back after the test.
     */
    private ILogService previousService;
    private LogManager.AppInfoProvider previousAppInfo;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onLogThread(() -> {
            previousService = LogManager.logService;
            previousAppInfo = LogManager.appInfo;
            LogManager.logService = service;
            // Fills appInfo only when nothing has set it yet, so an existing provider is kept.
            if (LogManager.appInfo == null) {
                LogManager.appInfo = new DeviceInfoModule.DeviceInfoProvider();
            }
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        onLogThread(() -> {
            LogManager.logService = previousService;
            // If there was no previous provider, the one setUp installed stays in place.
            if (previousAppInfo != null) {
                LogManager.appInfo = previousAppInfo;
            }
            return null;
        });
    }

    @Test
    public void loggedEventReachesTheLogService() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("from", "detail");

        Analytics.logEvent("Click", "ShareButton", params);
        // Reading on the log thread queues this after the handling of the event just logged, so
        // its line is already in lines.
        List<JsonObject> shares = onLogThread(() -> linesOf("ShareButton"));

        // Exactly one ShareButton line is expected, so a duplicate or a missed delivery both fail
        // here.
        assertEquals(1, shares.size());
        JsonObject event = shares.get(0);
        assertEquals("Click", event.get("type").getAsString());
        // params arrives as a JSON string inside the line, so it is parsed a second time to reach
        // the from key.
        assertEquals("detail", JsonParser.parseString(event.get("params").getAsString())
                .getAsJsonObject().get("from").getAsString());
    }

    @Test
    public void eventsWaitUntilTheServiceIsBound() throws Exception {
        onLogThread(() -> {
            // With no service, the event cannot be delivered and is expected to wait in
            // pendingEvents.
            LogManager.logService = null;
            return null;
        });

        Analytics.logEvent("State", "AppOpen", null);
        // pendingEvents is read on the log thread, where it is filled, so the AppOpen event is
        // already there.
        List<LogEvent> waiting = onLogThread(() -> {
            List<LogEvent> own = new ArrayList<>();
            for (LogEvent event : EventLogger.pendingEvents) {
                if ("AppOpen".equals(event.mAction)) {
                    own.add(event);
                }
            }
            return own;
        });

        // No AppOpen line may reach the stub, while exactly one AppOpen event of type State is
        // waiting.
        assertTrue(linesOf("AppOpen").isEmpty());
        assertEquals(1, waiting.size());
        assertEquals("State", waiting.get(0).mType);
    }

    /** The lines the service got for events of the given action. */
    private List<JsonObject> linesOf(String action) {
        // Parses each recorded line as a JSON object and keeps it only if it has an action field
        // equal to the given one; lines without an action are skipped.
        List<JsonObject> own = new ArrayList<>();
        for (String line : lines) {
            JsonObject event = JsonParser.parseString(line).getAsJsonObject();
            if (event.has("action") && action.equals(event.get("action").getAsString())) {
                own.add(event);
            }
        }
        return own;
    }

    /** Runs the step on the app's log thread after the events already posted there, and waits. */
    private static <T> T onLogThread(Callable<T> step) throws Exception {
        // FutureTask carries the step's result or exception back to the caller through get, and
        // the 20-second limit turns a stuck log thread into a TimeoutException instead of a hung
        // test.
        FutureTask<T> task = new FutureTask<>(step);
        LogManager.getHandler().post(task);
        return task.get(20, TimeUnit.SECONDS);
    }
}
