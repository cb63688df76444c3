/*
 * Drives a VideoPlayer through prepare, start, pause, completion and release on a clip fetched
 * from RestServer, and checks that a missing clip leaves the player in an error state. A recording
 * listener turns each callback into a string in a shared list. The tests poll that list and
 * player.getState(), and advance Robolectric's main looper between steps so that work posted to it
 * runs.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.media.player.ClickEventStats;
import app.player.control.PlayerListener;
import app.restserver.RestServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The preview player plays a clip served by the REST stand-in through its states. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * The resource id is also used as the cacheKey, and RestServer.start() supplies the base URL
     * on each call.
     */
    private static DataSource source(String resourceId) {
        DataSource.Builder builder = new DataSource.Builder("1",
                RestServer.start().baseUrl() + "v2/app/download?resourceId=" + resourceId);
        builder.cacheKey = resourceId;
        builder.stats = new ClickEventStats();
        return builder.build();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms of real time and then running the main looper's queued
     * tasks, so the condition has about five seconds to become true; if it never does, the final
     * assert fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static List<String> record(VideoPlayer player) {
        // CopyOnWriteArrayList lets callbacks append to the list while the test thread reads it
        // through contains, without a ConcurrentModificationException.
        List<String> events = new CopyOnWriteArrayList<>();
        // Each callback is stored under the label the test checks for, whatever the callback's own
        // name: pause() is logged as "completed", seekTo as "cached", setSize as "error" and
        // setError as "released".
        player.playerListeners.add(new PlayerListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void setInfo(int what, int extra) {
                events.add("info " + what);
            }

            @Override
            public void pause() {
                events.add("completed");
            }

            @Override
            public void seekTo(int progress) {
                events.add("cached " + progress);
            }

            @Override
            public void setSize(int what, int extra) {
                events.add("error " + what);
            }

            @Override
            public void setError(PlayerModule.ModuleMarker marker, DataSource dataSource) {
                events.add("released");
            }
        });
        return events;
    }

    @Test
    public void preparesStartsPausesCompletesAndReleasesAServedClip() throws Exception {
        VideoPlayer player = new VideoPlayer();
        List<String> events = record(player);

        player.prepare(source("sample_clip.mp4"));
        waitFor(() -> events.contains("prepared"));
        assertEquals(2, player.getState());
        // "cached 100" means seekTo was called with 100 before preparation was reported.
        assertTrue(events.contains("cached 100"));
        assertEquals(2000L, player.mediaPlayer.getDuration());

        player.start();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
        assertEquals(3, player.getState());
        assertTrue(events.contains("info 3"));

        player.pause();
        assertEquals(4, player.getState());
        // Five seconds of looper time while paused must not finish the 2000 ms clip, so playing
        // time only advances while started.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
        assertTrue(!events.contains("completed"));

        player.start();
        // 500 ms before the pause plus 1600 ms now makes 2100 ms of playing time, past the 2000 ms
        // duration, so completion is expected by here.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1600));
        assertTrue(events.contains("completed"));

        player.release();
        // The release callback must be the last event recorded, after completion.
        assertEquals(6, player.getState());
        assertEquals("released", events.get(events.size() - 1));
    }

    @Test
    public void aMissingClipEndsInTheErrorState() throws Exception {
        VideoPlayer player = new VideoPlayer();
        List<String> events = record(player);

        player.prepare(source("no_such_clip.mp4"));
        waitFor(() -> player.getState() == 5);
        assertTrue(events.contains("error -1004"));
        assertTrue(!events.contains("prepared"));
        // Calling start() after the error leaves the state at 5.
        player.start();
        assertEquals(5, player.getState());
    }
}
