package app.mv.watermark;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppConfig;
import app.storage.StorageProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled watermark movie is copied out once per app version. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkStoreTest {
    private final int version = AppConfig.versionCode;

    @After
    public void restoreVersion() {
        AppConfig.versionCode = version;
    }

    @Test
    public void aCopyIsDueFirstThenAfterEachNewVersionOnly() {
        StorageProvider.setApplication(RuntimeEnvironment.getApplication());

        assertTrue(WatermarkStore.INSTANCE.needsUpdate());
        WatermarkStore.INSTANCE.markUpdated();
        assertFalse(WatermarkStore.INSTANCE.needsUpdate());

        AppConfig.versionCode = version + 1;
        assertTrue(WatermarkStore.INSTANCE.needsUpdate());
    }
}
