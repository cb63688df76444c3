package app.util2;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import app.launch.HostNetwork;
import app.startup.ColdStartInitializer;
import app.storage.StorageProvider;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The cold-start task keeps the server's start-up config in the cold_start_config store. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartConfigCacheTest {

    @Test
    public void coldStartAnswerIsCached() throws Exception {
        HostNetwork.connectWifi();
        StorageProvider.openPreferences("cold_start_config").edit().clear().commit();

        new ColdStartInitializer().onApplicationCreate2(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 10_000;
        // rateConfig is written after appListKey and resizeHosts.
        while (ConfigPreferences.INSTANCE.getRateConfig().getRateContent().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The values of stubs/app/restserver/data/config.json "coldStart".
        assertEquals("app-list-1", ConfigPreferences.INSTANCE.getAppListKey());
        assertEquals("Enjoying your videos? Rate the app.", ConfigPreferences.INSTANCE.getRateConfig().getRateContent());
        assertEquals("Rate", ConfigPreferences.INSTANCE.getRateConfig().getRateButtonText());
        assertEquals(Collections.emptyList(), ConfigPreferences.INSTANCE.getResizeHosts());
    }
}
