package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.mv.router.RouterActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A launch through a link is logged as cold with the link's source and share id; coming back after
 * more than 30 s away is logged as hot, sooner is not.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLogModuleTest {

    @Test
    public void linkLaunchIsColdAndAReturnAfter30sIsHot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchLogModule module = new LaunchLogModule();
        try (LogCapture log = new LogCapture()) {
            module.onApplicationCreate2(app);
            Intent link = new Intent(app, RouterActivity.class)
                    .setData(Uri.parse("mvmaster://home?mv_router_from=share&share_id=launch-share-7"));
            Robolectric.buildActivity(RouterActivity.class, link).create();

            // The app's own launch task logs this launch too; each entry names the link's source.
            List<JsonObject> cold = log.await("cold");
            assertFalse(cold.isEmpty());
            for (JsonObject event : cold) {
                assertEquals("Launch", event.get("type").getAsString());
                JsonObject params = JsonParser.parseString(event.get("params").getAsString()).getAsJsonObject();
                assertEquals("share", params.get("from").getAsString());
                assertEquals("launch-share-7", params.get("shareId").getAsString());
            }

            int hot = log.of("hot").size();
            module.onForeground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            module.onBackground();
            assertEquals(hot, log.of("hot").size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            module.onBackground();
            List<JsonObject> hotLaunches = log.await("hot", hot + 1);
            assertEquals(hot + 1, hotLaunches.size());
            assertEquals("launch-share-7", JsonParser.parseString(hotLaunches.get(hot).get("params").getAsString())
                    .getAsJsonObject().get("shareId").getAsString());
        }
    }
}
