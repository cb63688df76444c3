package xyz.fenverio.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.fenverio.ad.core.AdLoadListener;
import xyz.fenverio.ad.core.InitializationConfig;
import xyz.fenverio.ad.core.exception.AdLoadError;

/**
 * A native ad the app asks for through KwaiAd, with its placement's config cached by an earlier
 * start, goes through the show limit, the preload cache and the AdMob provider to the Google
 * Mobile Ads stand-in, and reports what the stand-in answers: no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {

    private static final String CONFIG = "{\"adUnitConfigList\":[{\"adUnitId\":\"mv_explore_native\","
            + "\"adPlatformList\":[{\"adPlatformUnitId\":\"admob-native-1\",\"priority\":1.0,"
            + "\"adPlatform\":\"Admob\",\"timeout\":10000,\"adType\":\"NativeAd\"}],"
            + "\"status\":0,\"cacheTime\":0,\"dayLimit\":0,\"firstIndex\":1,\"adInterval\":4,"
            + "\"preloadNum\":0,\"loadIntervalTime\":0,\"waitingTime\":0,\"firstWaitingTime\":0,"
            + "\"retries\":0,\"dynamicExpansion\":false}]}";

    @Test
    public void nativeAdRequestReachesTheStandInAndReportsNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The remote config fetch is pointed at this machine; the cached config answers first.
        String restUrl = System.getProperty("app.rest.url");
        System.setProperty("app.rest.url", "http://127.0.0.1:9/");
        try {
            loadReportsNoFill(app);
        } finally {
            if (restUrl != null) {
                System.setProperty("app.rest.url", restUrl);
            } else {
                System.clearProperty("app.rest.url");
            }
        }
    }

    private static void loadReportsNoFill(Application app) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "ad.config.cache"))) {
            out.write(CONFIG.getBytes(StandardCharsets.UTF_8));
        }
        KwaiAd.initialize(app, new InitializationConfig("MV_MASTER", "device-1", false));
        // the app's start applied its ad switch; this case is the one with ads on
        KwaiAd.INSTANCE.setEnableAd(true);

        NativeAd ad = new NativeAd("mv_explore_native", app);
        AtomicReference<Object> answer = new AtomicReference<>();
        ad.load(new AdLoadListener() {
            @Override
            public void onLoaded() {
                answer.set("loaded");
            }

            @Override
            public void onError(AdLoadError error) {
                answer.set(error);
            }
        });
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(AdLoadError.NoAd.INSTANCE, answer.get());
        assertFalse(ad.isLoaded());
        assertTrue(ad.getHasError());
        assertTrue(ad.isLoadCompleted());
    }
}
