package app.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import app.ipc.ILogService;
import app.log3.EventLogger;
import app.log3.LogManager;

import com.drabelia.log.KwaiLogService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/**
 * Test aid: stands in as the bound log service while a test runs, keeping the JSON lines the app's
 * log thread writes, and puts the previous service back on close.
 */
public final class LogCapture implements AutoCloseable {
    private final List<String> lines = new CopyOnWriteArrayList<>();
    private final ILogService.Stub service = new ILogService.Stub() {
        @Override
        public void log(String line) {
            lines.add(line);
        }
    };
    private ILogService previous;

    public LogCapture() throws Exception {
        // The app binds its log service again while none is bound; each bind now gets this one.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KwaiLogService.class), service);
        onLogThread(() -> {
            previous = LogManager.logService;
            LogManager.logService = service;
            return null;
        });
    }

    /** The events logged with this action (the element name), waiting up to 10 s for at least one. */
    public List<JsonObject> await(String action) throws Exception {
        return await(action, 1);
    }

    /** The events logged with this action, waiting up to 10 s for at least count of them. */
    public List<JsonObject> await(String action, int count) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        List<JsonObject> found = of(action);
        while (found.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            found = of(action);
        }
        return found;
    }

    /** The first event of this action that matches, waiting up to 10 s for it; null when none came. */
    public JsonObject await(String action, java.util.function.Predicate<JsonObject> match) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            for (JsonObject event : of(action)) {
                if (match.test(event)) {
                    return event;
                }
            }
            if (System.currentTimeMillis() >= deadline) {
                return null;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The events logged so far with this action, after the events already posted to the log thread. */
    public List<JsonObject> of(String action) throws Exception {
        // A bind the app made before this aid came answers with no service and unbinds this one;
        // as the app does once bound, the events queued meanwhile are written out first.
        onLogThread(() -> {
            LogManager.logService = service;
            while (!EventLogger.pendingEvents.isEmpty()) {
                lines.add(EventLogger.client.toJson(EventLogger.pendingEvents.remove(0)));
            }
            return null;
        });
        List<JsonObject> own = new ArrayList<>();
        for (String line : lines) {
            JsonObject event = JsonParser.parseString(line).getAsJsonObject();
            if (event.has("action") && action.equals(event.get("action").getAsString())) {
                own.add(event);
            }
        }
        return own;
    }

    @Override
    public void close() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, null);
        onLogThread(() -> {
            LogManager.logService = previous;
            return null;
        });
    }

    private static <T> T onLogThread(Callable<T> step) throws Exception {
        FutureTask<T> task = new FutureTask<>(step);
        LogManager.getHandler().post(task);
        return task.get(10, TimeUnit.SECONDS);
    }
}
