/*
 * Fills the application's cache directory with nested and top-level files, checks that
 * CacheManager reports their bytes, then clears it. It also checks that only files written after
 * the clear remain.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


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
        // The application may already hold cache files, so the size is checked relative to this
        // baseline.
        long before = manager.getCacheSize();
        write(new File(app.getCacheDir(), "thumbs/a.jpg"), 1000);
        write(new File(app.getCacheDir(), "b.bin"), 24);

        // 1000 bytes in a subdirectory plus 24 at the top give 1024, so nested files are counted.
        assertEquals(before + 1024, manager.getCacheSize());

        // Rounded down to a whole second, so a file written just after clearing still passes when
        // the file system keeps modification times at one-second precision.
        long clearedAt = System.currentTimeMillis() / 1000 * 1000;
        manager.clearAll();

        // the app's own start-up work may write new cache files meanwhile; nothing older stays
        assertTrue(app.getCacheDir().exists());
        assertFalse(new File(app.getCacheDir(), "thumbs").exists());
        assertFalse(new File(app.getCacheDir(), "b.bin").exists());
        try (java.util.stream.Stream<java.nio.file.Path> left = java.nio.file.Files.walk(app.getCacheDir().toPath())) {
            // Every file left must carry a modification time no earlier than the clear.
            assertTrue(left.map(java.nio.file.Path::toFile).filter(File::isFile).allMatch(f -> f.lastModified() >= clearedAt));
        }
    }
}
