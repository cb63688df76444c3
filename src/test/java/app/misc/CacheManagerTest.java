package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings → clear cache: the row shows the bytes cached on disk, and clearing leaves none. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.init(app);
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeCountsNestedCacheFilesAndClearEmptiesTheCache() throws IOException {
        CacheManager manager = new CacheManager();
        long before = manager.getCacheSize();
        write(new File(app.getCacheDir(), "thumbs/a.jpg"), 1000);
        write(new File(app.getCacheDir(), "b.bin"), 24);

        assertEquals(before + 1024, manager.getCacheSize());

        manager.clearAll();

        assertEquals(0, manager.getCacheSize());
        assertTrue(app.getCacheDir().exists());
    }
}
