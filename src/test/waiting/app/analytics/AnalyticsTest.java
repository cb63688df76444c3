// Waits outside src/test/java: since the app's own Application runs its start-up tasks, their
// events reach the log service asynchronously while this test counts events; the counts must first
// be taken on this test's own events only.
// Waits outside src/test/java until DeviceInfoModule is in the build (it needs UserManager, which
// needs PhotoUtils, ApiServices, WatermarkHelper2 and EnterPhoneWithThirdPlatformDialog); move it then.
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.AppContext;
import app.ipc.ILogService;
import app.log3.EventLogger;
import app.log3.LogManager;
import app.startup.DeviceInfoModule;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event logged through Analytics reaches the log service as one JSON line. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final List<String> lines = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
        EventLogger.pendingEvents.clear();
        LogManager.logService = new ILogService.Stub() {
            @Override
            public void log(String line) {
                lines.add(line);
            }
        };
        LogManager.appInfo = new DeviceInfoModule.DeviceInfoProvider();
    }

    @After
    public void tearDown() {
        LogManager.logService = null;
        LogManager.appInfo = null;
    }

    @Test
    public void loggedEventReachesTheLogService() {
        Map<String, Object> params = new HashMap<>();
        params.put("from", "detail");

        Analytics.logEvent("Click", "ShareButton", params);
        shadowOf(LogManager.getHandler().getLooper()).idle();

        assertEquals(1, lines.size());
        JsonObject event = JsonParser.parseString(lines.get(0)).getAsJsonObject();
        assertEquals("Click", event.get("type").getAsString());
        assertEquals("ShareButton", event.get("action").getAsString());
        assertEquals("detail", JsonParser.parseString(event.get("params").getAsString())
                .getAsJsonObject().get("from").getAsString());
    }

    @Test
    public void eventsWaitUntilTheServiceIsBound() {
        LogManager.logService = null;
        EventLogger.pendingEvents.clear(); // what the app's start logged

        Analytics.logEvent("State", "AppOpen", null);
        shadowOf(LogManager.getHandler().getLooper()).idle();

        assertEquals(0, lines.size());
        assertEquals(1, EventLogger.pendingEvents.size());
        assertEquals("AppOpen", EventLogger.pendingEvents.get(0).mAction);
    }
}
