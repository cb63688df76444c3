package a.a.a.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import a.a.a.analytics.AnalyticsHelper;
import a.a.a.analytics.ChannelAnalyticsInit;
import app.channel.ChannelHelper;
import app.util2.MvPrefs;

import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sun.misc.Unsafe;

/**
 * App start hands the attribution SDK the user and an "appstart" event, then forwards the
 * AnalyticsHelper events posted on the EventBus; the Firebase CHANNEL property is set only for a
 * channel other than Google Play.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionStartTest {

    private static boolean tracked(String name, Map<String, ?> values) {
        return AppsFlyerLib.getInstance().getTrackedEvents().stream()
                .anyMatch(e -> e.name.equals(name) && (values == null || values.equals(e.values)));
    }

    private static boolean channelProperty(String channel) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("user property CHANNEL=" + channel));
    }

    /** ChannelHelper reads its channel once per process; the test swaps it (a final static). */
    private static void setChannel(String channel) throws Exception {
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        Field field = ChannelHelper.class.getDeclaredField("channel");
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), channel);
    }

    @Test
    public void appStartTracksTheUserAndForwardsBusEvents() {
        assertTrue(tracked("appstart", null));
        assertEquals(String.valueOf(MvPrefs.getUserId()), AppsFlyerLib.getInstance().getCustomerUserId());

        Map<String, Object> params = Map.of("templateId", 42L, "source", "home");
        EventBus.getDefault().post(new AnalyticsHelper("make_click", params));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracked("make_click", params));
    }

    @Test
    public void channelIsTaggedOnlyOutsideGooglePlay() throws Exception {
        // This build has no channel file: a Google Play build, whose start tags no channel.
        String channel = ChannelHelper.instance.getChannel();
        assertEquals("GOOGLE_PLAY", channel);
        assertFalse(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("user property CHANNEL")));

        // A build for another store (its channel.mf names XIAOMI) is a branch this build's start
        // can't reach: the start's channel task is run as that build's start runs it.
        setChannel("XIAOMI");
        try {
            new ChannelAnalyticsInit().onApplicationCreate2(RuntimeEnvironment.getApplication());
            assertTrue(channelProperty("XIAOMI"));
        } finally {
            setChannel(channel);
        }
    }
}
