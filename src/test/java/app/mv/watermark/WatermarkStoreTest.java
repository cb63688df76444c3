package app.mv.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppConfig;
import app.storage.StorageProvider;
import app.watermark.view.WatermarkHelper2;

import java.io.File;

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
        // Editor tests run earlier in this JVM may have copied the movie for this version already.
        AppConfig.versionCode = version + 1;

        assertTrue(WatermarkStore.INSTANCE.needsUpdate());
        WatermarkStore.INSTANCE.markUpdated();
        assertFalse(WatermarkStore.INSTANCE.needsUpdate());

        AppConfig.versionCode = version + 2;
        assertTrue(WatermarkStore.INSTANCE.needsUpdate());
    }

    @Test
    public void theExportWatermarkMovieIsCopiedOutOfTheApk() throws Exception {
        StorageProvider.setApplication(RuntimeEnvironment.getApplication());

        String path = WatermarkHelper2.prepareWatermarkFile();

        assertEquals(new File(RuntimeEnvironment.getApplication().getDir("watermark", 0), "watermark_movie_0.mp4")
                .getAbsolutePath(), path);
        assertTrue(new File(path).length() > 0);
    }
}
