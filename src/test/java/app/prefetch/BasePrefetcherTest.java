/*
 * Tests BasePrefetcher against clips served by RestServer. A prefetcher is set up with a retry
 * limit of one and a cache-key function, sources are queued, and the tests poll the
 * PrefetchEventHandler's statuses map, keyed by source id, until a status appears. They then check
 * which bytes reached the media cache through AwesomeCache.cachedFile. They also check that a
 * missing clip ends with status 3, and that queuing fails before setup and waits while paused.
 */
package app.prefetch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.prefetch.listener.PrefetchEventHandler;
import app.prefetch.source.DataSource;
import app.prefetch.source.ProgressiveSource;
import app.restserver.RestServer;

import com.kwai.cache.AwesomeCache;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The prefetcher fetches the heads of the next videos from the REST stand-in into the media cache. */
@RunWith(RobolectricTestRunner.class)
public class BasePrefetcherTest {

    /**
     * Read as the expected bytes of sample_clip.mp4 for the byte-for-byte cache comparisons below.
     */
    private static final File SHIPPED = new File("stubs/app/restserver/data/media/sample_clip.mp4");

    private static String url(String resourceId) {
        return RestServer.start().baseUrl() + "v2/app/download?resourceId=" + resourceId;
    }

    private static BasePrefetcher prefetcher(PrefetchEventHandler handler) {
        BasePrefetcher prefetcher = new BasePrefetcher();
        prefetcher.prefetchListener = handler;
        PrefetchConfig config = new PrefetchConfig();
        config.maxRetryCount = 1;
        // The key is "key_" plus everything after the first '=' of the URL. So
        // ...resourceId=sample_clip.mp4 gives key_sample_clip.mp4, and the same URL with &v=2
        // appended gives key_sample_clip.mp4&v=2, a separate cache entry.
        config.setSource(url -> "key_" + url.substring(url.indexOf('=') + 1));
        // Setup must succeed here; the last test shows that addDataSources returns false without
        // it.
        assertTrue(prefetcher.setup(config, RuntimeEnvironment.getApplication()));
        return prefetcher;
    }

    /**
     * Waits about five seconds at most for a status for the id but asserts nothing; callers check
     * the value, so a timeout surfaces as a null status.
     */
    private static void awaitStatus(PrefetchEventHandler handler, int id) throws InterruptedException {
        for (int i = 0; i < 500 && handler.statuses.get(id) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
    }

    @Test
    public void fetchesTheHeadOfAQueuedVideoAndTheWholeOfASmallOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefetchEventHandler handler = new PrefetchEventHandler();
        BasePrefetcher prefetcher = prefetcher(handler);
        ProgressiveSource head = new ProgressiveSource("feed_1", url("sample_clip.mp4"), 1);
        // A dataSize of 1000 limits this source to its first 1000 bytes; whole leaves dataSize
        // unset and is expected in full.
        head.dataSize = 1000;
        ProgressiveSource whole = new ProgressiveSource("feed_2", url("sample_clip.mp4") + "&v=2", 1);

        assertTrue(prefetcher.addDataSources(Arrays.<DataSource>asList(head, whole)));
        awaitStatus(handler, head.id);
        awaitStatus(handler, whole.id);

        byte[] shipped = Files.readAllBytes(SHIPPED.toPath());
        assertEquals(Integer.valueOf(1), handler.statuses.get(head.id));
        // The head is expected in a sibling file whose path is the cached file's path plus
        // ".head", while the cached file itself must not exist.
        File headFile = new File(AwesomeCache.cachedFile(app, "key_sample_clip.mp4").getPath() + ".head");
        assertArrayEquals(Arrays.copyOf(shipped, 1000), Files.readAllBytes(headFile.toPath()));
        assertFalse(AwesomeCache.cachedFile(app, "key_sample_clip.mp4").exists());
        // a source fetched whole goes where the player looks for cached sources
        assertEquals(Integer.valueOf(1), handler.statuses.get(whole.id));
        assertArrayEquals(shipped, Files.readAllBytes(AwesomeCache.cachedFile(app, "key_sample_clip.mp4&v=2").toPath()));
    }

    @Test
    public void aMissingVideoIsRetriedThenReportedFailed() throws Exception {
        PrefetchEventHandler handler = new PrefetchEventHandler();
        BasePrefetcher prefetcher = prefetcher(handler);
        ProgressiveSource gone = new ProgressiveSource("feed_3", url("gone.mp4"), 1);

        prefetcher.addDataSources(Collections.<DataSource>singletonList(gone));
        awaitStatus(handler, gone.id);

        assertEquals(Integer.valueOf(3), handler.statuses.get(gone.id));
    }

    @Test
    public void nothingIsQueuedBeforeSetupOrFetchedWhilePaused() throws Exception {
        PrefetchEventHandler handler = new PrefetchEventHandler();
        BasePrefetcher idle = new BasePrefetcher();
        assertFalse(idle.addDataSources(Collections.<DataSource>singletonList(
                new ProgressiveSource("feed_4", url("sample_clip.mp4"), 1))));

        BasePrefetcher prefetcher = prefetcher(handler);
        prefetcher.setPaused(true);
        ProgressiveSource waiting = new ProgressiveSource("feed_5", url("sample_clip.mp4"), 1);
        // Ten bytes keep the fetch small once it resumes.
        waiting.dataSize = 10;
        prefetcher.addDataSources(Collections.<DataSource>singletonList(waiting));
        // 300 ms of real time plus a looper pass give a paused prefetcher time to act; no status
        // may appear.
        Thread.sleep(300);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(null, handler.statuses.get(waiting.id));

        prefetcher.setPaused(false);
        awaitStatus(handler, waiting.id);
        assertEquals(Integer.valueOf(1), handler.statuses.get(waiting.id));
    }
}
