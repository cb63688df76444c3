package app.tempcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.AppContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up task wipes the temp cache folder; afterwards it hands out fresh temp files. */
@RunWith(RobolectricTestRunner.class)
public class TempCacheDirTest {

    @Test
    public void startupWipesLeftoversAndTempFilesAreNewPngsInTheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
        File leftover = new File(app.getDir("temp_cache", Context.MODE_PRIVATE), "export_leftover.mp4");
        try (FileOutputStream out = new FileOutputStream(leftover)) {
            out.write(new byte[]{1, 2, 3});
        }

        new TempCacheInitTask().onApplicationCreate2(app);
        TempCacheDir.getTempCacheDir();
        // the wipe runs on the io scheduler; an earlier start in this process already let waiters in
        for (int i = 0; i < 300 && leftover.exists(); i++) {
            Thread.sleep(10);
        }
        File dir = TempCacheDir.getTempCacheDir();

        assertFalse(leftover.exists());
        assertTrue(dir.isDirectory());
        File png = TempCacheDir.createTempPng();
        assertEquals(dir, png.getParentFile());
        assertTrue(png.getName().startsWith("tmp_") && png.getName().endsWith(".png"));
        assertFalse(png.exists());
        assertNotEquals(png, TempCacheDir.createTempPng());
    }
}
