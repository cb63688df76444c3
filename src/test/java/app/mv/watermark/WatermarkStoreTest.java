/*
 * Checks that WatermarkStore's copy-due flag follows AppConfig.versionCode, and that
 * WatermarkHelper2 copies a non-empty movie into the app's watermark directory and returns its
 * path.
 */
package app.mv.watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.AppConfig;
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
    /**
     * Captured when the test instance is built, so restoreVersion can put back the build's value
     * after each test. A raised versionCode left behind would make later tests see a newer
     * version.
     */
    private final int version = AppConfig.versionCode;

    @After
    public void restoreVersion() {
        AppConfig.versionCode = version;
    }

    @Test
    public void aCopyIsDueFirstThenAfterEachNewVersionOnly() {
        // A copy is due at first. markUpdated records the current version, so the same version
        // then needs none.
        assertTrue(WatermarkStore.INSTANCE.needsUpdate());
        WatermarkStore.INSTANCE.markUpdated();
        assertFalse(WatermarkStore.INSTANCE.needsUpdate());

        // an update to a newer version, which no start here reaches (the build's version is fixed)
        AppConfig.versionCode = version + 1;
        assertTrue(WatermarkStore.INSTANCE.needsUpdate());
    }

    @Test
    public void theExportWatermarkMovieIsCopiedOutOfTheApk() throws Exception {
        String path = WatermarkHelper2.prepareWatermarkFile();

        // The file is expected at watermark_movie_0.mp4 under getDir("watermark", 0), where 0 is
        // the private mode.
        assertEquals(new File(RuntimeEnvironment.getApplication().getDir("watermark", 0), "watermark_movie_0.mp4")
                .getAbsolutePath(), path);
        assertTrue(new File(path).length() > 0);
    }
}
