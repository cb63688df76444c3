package app.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ad.AdPlacement;
import app.launch.ServerApplication;
import app.launch.Waits;

import com.google.android.gms.ads.NoAdServer;
import com.kwai.mv.activity.SplashActivity;
import com.kwai.mv.home.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher on the app's second launch (the first one's cold start turned the native ads on):
 * it asks the ad network for the feeds' native ads before the home opens; the network has none, so
 * the user goes on to the home as on any launch.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsOnLaunchTest {

    @Test
    public void launcherAsksTheFeedsNativeAds() throws Exception {
        ServerApplication.nextLaunch();
        Waits.waitFor("ad config", () -> AdConfig2.INSTANCE.isAdUnitEnabled(AdPlacement.NATIVE_EXPLORE.getId()));
        int asked = NoAdServer.requests().size();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.waitFor("native ads asked", () -> {
            List<String> units = NoAdServer.requests().subList(asked, NoAdServer.requests().size());
            return units.contains("admob-mv_explore_native") && units.contains("admob-mv_library_trending_native");
        });
        Intent[] next = new Intent[1];
        Waits.waitFor("the home", () -> (next[0] = shadowOf(splash).peekNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get().isFinishing());
    }
}
