package app.tempcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.launch.ServerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's start wipes the temp cache folder; afterwards it hands out fresh temp files. */
@RunWith(RobolectricTestRunner.class)
public class TempCacheDirTest {

    /** The device as an earlier run of the app left it: an export's leftover in the temp folder. */
    public static class LeftoverApplication extends ServerApplication {
        static File leftover;

        @Override
        public void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            leftover = new File(getDir("temp_cache", Context.MODE_PRIVATE), "export_leftover.mp4");
            try (FileOutputStream out = new FileOutputStream(leftover)) {
                out.write(new byte[]{1, 2, 3});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    @Config(application = LeftoverApplication.class)
    public void startWipesLeftoversAndTempFilesAreNewPngsInTheFolder() throws Exception {
        // waits for the start's wipe
        File dir = TempCacheDir.getTempCacheDir();

        assertFalse(LeftoverApplication.leftover.exists());
        assertTrue(dir.isDirectory());
        File png = TempCacheDir.createTempPng();
        assertEquals(dir, png.getParentFile());
        assertTrue(png.getName().startsWith("tmp_") && png.getName().endsWith(".png"));
        assertFalse(png.exists());
        assertNotEquals(png, TempCacheDir.createTempPng());
    }
}
