/*
 * Opens the router activity with a deep link that carries a source and a share id, running only
 * its create step. It checks that the captured log holds exactly one cold Launch event and no hot
 * one. The event's params are a JSON string inside the event, and they must name that source and
 * share id.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kwai.mv.router.RouterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A launch through a link is logged as cold with the link's source and share id (the hot launch
 * after a stay in the foreground: HotStartModuleTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLogModuleTest {

    @Test
    public void linkLaunchIsLoggedColdWithItsSourceAndShareId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LogCapture log = new LogCapture()) {
            Intent link = new Intent(app, RouterActivity.class)
                    .setData(Uri.parse("mvmaster://home?mv_router_from=share&share_id=launch-share-7"));
            // Only create runs, so the activity never reaches the foreground, and the launch is
            // logged without any stay there.
            Robolectric.buildActivity(RouterActivity.class, link).create();

            List<JsonObject> cold = log.await("cold");
            assertEquals(1, cold.size());
            JsonObject event = cold.get(0);
            assertEquals("Launch", event.get("type").getAsString());
            // params is a string holding JSON, so it is parsed a second time. The link's
            // mv_router_from shows up there as from and share_id as shareId.
            JsonObject params = JsonParser.parseString(event.get("params").getAsString()).getAsJsonObject();
            assertEquals("share", params.get("from").getAsString());
            assertEquals("launch-share-7", params.get("shareId").getAsString());
            assertTrue(log.of("hot").isEmpty());
        }
    }
}
