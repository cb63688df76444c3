package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import app.locale.LocalePrefs;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At start the app has its "message" and "im" notification channels and the language the user chose. */
@RunWith(RobolectricTestRunner.class)
public class LocaleAndNotificationChannelsTest {

    @Test
    public void startCreatesTheMessageAndImChannels() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("message"));
        assertEquals("Messages", manager.getNotificationChannel("im").getName().toString());
    }

    @Test
    public void savedLanguageIsApplied() {
        Application app = RuntimeEnvironment.getApplication();
        String language = LocalePrefs.INSTANCE.getLanguageCode();
        String country = LocalePrefs.INSTANCE.getCountryCode();
        try {
            LocalePrefs.INSTANCE.setLanguageCode("hi");
            LocalePrefs.INSTANCE.setCountryCode("IN");
            new LocaleInitModule().onApplicationCreate2(app);
            assertEquals(new Locale("hi", "IN"), app.getResources().getConfiguration().getLocales().get(0));
        } finally {
            LocalePrefs.INSTANCE.setLanguageCode(language);
            LocalePrefs.INSTANCE.setCountryCode(country);
            new LocaleInitModule().onApplicationCreate2(app);
        }
    }
}
