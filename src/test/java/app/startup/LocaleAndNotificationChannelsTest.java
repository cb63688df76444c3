package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * At start the app has its "message" and "im" notification channels (the language the user chose
 * is applied at the next start: SettingsPagesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleAndNotificationChannelsTest {

    @Test
    public void startCreatesTheMessageAndImChannels() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("message"));
        assertEquals("Messages", manager.getNotificationChannel("im").getName().toString());
    }
}
