/*
 * Checks that Prefetcher.start reads the "ksPrefetch" remote config into currentSpec. A queued
 * source then gets its head size from that spec and is fetched to that length, and with no config
 * the spec keeps PrefetchSpec's defaults. The first test uses the shared PrefetcherHolder.instance
 * and its listener, the second a fresh Prefetcher.
 */
package app.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.device.PushUtils;
import app.prefetch.config.PrefetchSpec;
import app.prefetch.listener.PrefetchEventHandler;
import app.prefetch.source.DataSource;
import app.prefetch.source.ProgressiveSource;
import app.restserver.RestServer;
import app.runtime.AppRuntimeHolder;

import com.kwai.cache.AwesomeCache;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The shared prefetcher takes its limits from the remote config and fetches heads of that size. */
@RunWith(RobolectricTestRunner.class)
public class PrefetcherTest {

    @Test
    public void startsWithTheRemoteSpecAndFetchesTheHeadItSizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With 1000 ms to preload at 3000 bytes per second on both Wi-Fi and mobile, the preload
        // size is 3000 × 1000 / 1000 = 3000 bytes, whichever network type the device reports.
        AppRuntimeHolder.Components.ReporterHolder.getConfigProvider().setConfig("ksPrefetch",
                "{\"configs\":[{\"type\":0,\"wifiPreloadMs\":1000,\"mobilePreloadMs\":1000,"
                        + "\"bytesPerSecond\":3000,\"wifiConcurrentLimit\":2,\"mobileConcurrentLimit\":2}]}");
        Prefetcher prefetcher = Prefetcher.PrefetcherHolder.instance;
        // The identity key function makes the cache key the URL itself, which the last assertion
        // relies on when it looks up the head file.
        assertTrue(prefetcher.start(app, url -> url));
        int netType = PushUtils.getNetworkType2(app);
        assertEquals(3000, prefetcher.currentSpec.getPreloadDataSize(netType));

        String url = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";
        ProgressiveSource next = new ProgressiveSource("feed_next", url, 1);
        prefetcher.addDataSources(Collections.<DataSource>singletonList(next));
        PrefetchEventHandler handler = prefetcher.listener;
        for (int i = 0; i < 500 && handler.statuses.get(next.id) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }

        assertEquals(Integer.valueOf(1), handler.statuses.get(next.id));
        // The test never set dataSize on this source, so the 3000 here was filled in from the
        // spec.
        assertEquals(3000, next.dataSize);
        assertEquals(3000, new File(AwesomeCache.cachedFile(app, url).getPath() + ".head").length());
    }

    @Test
    public void withoutRemoteConfigTheDefaultSpecApplies() {
        PrefetchSpec spec = new PrefetchSpec();
        Prefetcher prefetcher = new Prefetcher();
        // The config is cleared after spec is made; spec only supplies the default values to
        // compare against.
        AppRuntimeHolder.Components.ReporterHolder.getConfigProvider().setConfig("ksPrefetch", null);
        assertTrue(prefetcher.start(RuntimeEnvironment.getApplication(), url -> url));
        assertEquals(spec.wifiPreloadMs, prefetcher.currentSpec.wifiPreloadMs);
    }
}
