package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import app.launch.ServerApplication;
import app.locale.LocalePrefs;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** At start the app has its "message" and "im" notification channels and the language the user chose. */
@RunWith(RobolectricTestRunner.class)
public class LocaleAndNotificationChannelsTest {

    /** The app started after the user chose Hindi (India) in the language settings of an earlier run. */
    public static class HindiChosenApplication extends ServerApplication {
        /** The language and country kept before, put back after the test (the store outlives the app here). */
        static String[] before;

        @Override
        public void onCreate() {
            before = new String[] {LocalePrefs.INSTANCE.getLanguageCode(), LocalePrefs.INSTANCE.getCountryCode()};
            LocalePrefs.INSTANCE.setLanguageCode("hi");
            LocalePrefs.INSTANCE.setCountryCode("IN");
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        if (HindiChosenApplication.before != null) {
            LocalePrefs.INSTANCE.setLanguageCode(HindiChosenApplication.before[0]);
            LocalePrefs.INSTANCE.setCountryCode(HindiChosenApplication.before[1]);
            HindiChosenApplication.before = null;
        }
    }

    @Test
    public void startCreatesTheMessageAndImChannels() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("message"));
        assertEquals("Messages", manager.getNotificationChannel("im").getName().toString());
    }

    @Test
    @Config(application = HindiChosenApplication.class)
    public void savedLanguageIsApplied() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(new Locale("hi", "IN"), app.getResources().getConfiguration().getLocales().get(0));
    }
}
