/*
 * Checks DownloadJob against the local REST server: a served file is written to a path under the
 * app's files dir and the temp download folder is left empty, a 404 makes download() fail without
 * creating the target, and an existing target is returned unchanged even when its URL would fail.
 * Each test blocks on download() with blockingFirst, so an error surfaces as a RuntimeException.
 */
package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.restserver.RestServer;
import app.tempcache.TempCacheDir;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain file fetch (music and lyric files) saves what the REST stand-in serves at the target path. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    private File target;

    @Before
    public void setUp() {
        // Every test uses this path under the files dir; the third creates it itself before
        // calling download.
        target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "music/clip.mp4");
    }

    private static String url(String resourceId) {
        return RestServer.start().baseUrl() + "v2/app/download?resourceId=" + resourceId;
    }

    @Test
    public void fetchesTheServedBytesToTheTargetThroughTheTempFolder() throws Exception {
        File file = new DownloadJob("music", url("sample_clip.mp4"), target.getPath(), new OkHttpClient())
                .download().blockingFirst();

        assertEquals(target, file);
        assertArrayEquals(Files.readAllBytes(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath()),
                Files.readAllBytes(file.toPath()));
        // After a successful fetch the temp folder holds no files; a missing folder counts as
        // empty.
        File[] temp = new File(TempCacheDir.getTempCacheDir(), "download/temp").listFiles();
        assertEquals(0, temp == null ? 0 : temp.length);
    }

    @Test
    public void aMissingFileFailsAndSavesNothing() throws Exception {
        try {
            new DownloadJob("music", url("no_such_file.mp4"), target.getPath(), new OkHttpClient()).download().blockingFirst();
            // fail throws an AssertionError, which the RuntimeException catch below does not
            // swallow.
            fail("the 404 answer was saved as the file");
        } catch (RuntimeException expected) {
        }
        assertFalse(target.exists());
    }

    @Test
    public void anExistingTargetIsReturnedWithoutFetching() throws Exception {
        target.getParentFile().mkdirs();
        // Known bytes written first show that the returned file was not replaced by a fetch.
        Files.write(target.toPath(), new byte[]{7, 7, 7});

        File file = new DownloadJob("music", url("no_such_file.mp4"), target.getPath(), new OkHttpClient())
                .download().blockingFirst();

        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(file.toPath()));
        // Passes when the temp folder is absent or empty.
        assertFalse(new File(TempCacheDir.getTempCacheDir(), "download/temp").exists()
                && new File(TempCacheDir.getTempCacheDir(), "download/temp").list().length > 0);
    }
}
