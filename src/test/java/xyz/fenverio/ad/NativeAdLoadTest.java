package xyz.fenverio.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.launch.ServerApplication;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.fenverio.ad.core.AdLoadListener;
import xyz.fenverio.ad.core.exception.AdLoadError;

/**
 * A native ad the app asks for through KwaiAd, on the launch after the cold start that switched
 * ads on (with its placement's config from the ad config server), goes through the show limit, the
 * preload cache and the AdMob provider to the Google Mobile Ads stand-in, and reports what the
 * stand-in answers: no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {

    @Test
    public void nativeAdRequestReachesTheStandInAndReportsNoFill() throws Exception {
        ServerApplication.nextLaunch();
        Application app = RuntimeEnvironment.getApplication();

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
