/*
 * Drives DownloadManager end to end against the local REST server's download endpoint, whose
 * answer for sample_clip.mp4 is compared byte for byte with the copy under stubs. Each test starts
 * a download with a listener or an observable, then pumps the Robolectric main looper until a
 * result arrives. The tests cover a successful fetch and its cache record, two callers joining one
 * running download, a subscriber leaving early, an MD5 mismatch and a missing resource. destDir
 * gives each test its own folder under the app's files dir.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.download.cache.DownloadRecordUtils;
import app.download.model.DownloadState;
import app.prefs2.HashUtils;
import app.restserver.RestServer;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The resource download manager fetches real bytes from the REST stand-in and checks their md5. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * The file the server is expected to serve for sample_clip.mp4; its bytes and MD5 are what the
     * tests expect back.
     */
    private static final File SHIPPED = new File("stubs/app/restserver/data/media/sample_clip.mp4");

    /** Collects the listener's outcome. */
    static final class Outcome implements DownloadListener {
        /**
         * Set on success; await stops once this or error is non-null.
         */
        final AtomicReference<File> file = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();
        /**
         * The latest progress value reported; -1 means none has arrived.
         */
        int lastProgress = -1;

        @Override
        public void onStart2(boolean isCached) {
        }

        @Override
        public void onProgress2(int progress) {
            lastProgress = progress;
        }

        @Override
        public void onSucceeded2(File f) {
            file.set(f);
        }

        @Override
        public void onEmpty() {
            // A cancel is stored as an error so await ends and the null-error assertions fail
            // instead of waiting out the loop.
            error.set(new IllegalStateException("cancelled"));
        }

        @Override
        public void onFailed2(Throwable throwable) {
            error.set(throwable);
        }

        void await() throws InterruptedException {
            // Polls at most 1000 times with a 10 ms sleep, about 10 s plus looper time; on timeout
            // it returns quietly and the caller's assertions report the missing result.
            for (int i = 0; i < 1000 && file.get() == null && error.get() == null; i++) {
                Thread.sleep(10);
                // Runs whatever has been posted to the main looper, so callbacks delivered there
                // can reach this Outcome.
                ShadowLooper.shadowMainLooper().idle();
            }
        }
    }

    private static String url(String resourceId) {
        // Builds the download URL from the server's base URL; the same resourceId always gives the
        // same string, which matters because the running-download checks below look the URL up.
        return RestServer.start().baseUrl() + "v2/app/download?resourceId=" + resourceId;
    }

    private static File destDir(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The mkdirs result is ignored: an existing folder is fine, so repeated calls with one
        // name give the same directory.
        dir.mkdirs();
        return dir;
    }

    @Test
    public void downloadsChecksTheMd5AndRecordsTheFile() throws Exception {
        byte[] expected = Files.readAllBytes(SHIPPED.toPath());
        String md5 = HashUtils.fileMd5(SHIPPED);
        Outcome outcome = new Outcome();

        DownloadManager.startDownload(url("sample_clip.mp4"), destDir("beats").getPath(), "test",
                false, md5, "clip.mp4", outcome);
        outcome.await();

        assertEquals(null, outcome.error.get());
        File file = outcome.file.get();
        // The file lands in the destination folder under the name passed to startDownload.
        assertEquals(new File(destDir("beats"), "clip.mp4"), file);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // Once finished, the URL no longer counts as downloading.
        assertFalse(DownloadManager.isDownloading2(url("sample_clip.mp4")));
        // the record is read off the main thread, as the download manager does
        File cached = Executors.newSingleThreadExecutor()
                .submit(() -> DownloadRecordUtils.getCachedFile2(url("sample_clip.mp4"), md5)).get();
        // The cache record looked up by URL and MD5 points at the same file the listener received.
        assertEquals(file, cached);
    }

    @Test
    public void twoCallersOfOneRunningDownloadBothGetTheFile() throws Exception {
        byte[] expected = Files.readAllBytes(SHIPPED.toPath());
        String md5 = HashUtils.fileMd5(SHIPPED);
        Outcome first = new Outcome();
        Outcome second = new Outcome();

        DownloadManager.startDownload(url("sample_clip.mp4"), destDir("twice").getPath(), "test",
                false, md5, "clip.mp4", first);
        // Asserted between the two calls so the second is known to find the download still running
        // rather than start a fresh one.
        assertTrue(DownloadManager.isDownloading2(url("sample_clip.mp4")));
        DownloadManager.startDownload(url("sample_clip.mp4"), destDir("twice").getPath(), "test",
                false, md5, "clip.mp4", second);
        // Awaiting second first is enough: if the shared download already answered both,
        // first.await returns at once.
        second.await();
        first.await();

        assertEquals(null, second.error.get());
        assertEquals(null, first.error.get());
        assertArrayEquals(expected, Files.readAllBytes(second.file.get().toPath()));
        // Both listeners receive the same File.
        assertEquals(second.file.get(), first.file.get());
    }

    @Test
    public void aSubscriberThatLeavesEarlyIsDroppedWhileTheOthersGetTheFile() throws Exception {
        String md5 = HashUtils.fileMd5(SHIPPED);
        String url = url("sample_clip.mp4");
        // No-op handlers, since only the Disposable is needed to leave early.
        Disposable leaves = DownloadManager.downloadObservable(url, destDir("leave").getPath(), "test",
                false, md5, "clip.mp4").subscribe(state -> { }, error -> { });
        TestObserver<DownloadState> stays = DownloadManager.downloadObservable(url, destDir("leave").getPath(), "test",
                false, md5, "clip.mp4").test();
        TestObserver<DownloadState> alsoStays = DownloadManager.downloadObservable(url, destDir("leave").getPath(), "test",
                false, md5, "clip.mp4").test();
        // Disposed before the download can finish, while the other two are still subscribed.
        leaves.dispose();
        // Three subscribed and one left, so the URL's callback list holds exactly the remaining
        // two.
        assertEquals(2, DownloadManager.downloadCallbacks.get(url).size());

        // The same polling as Outcome.await, but watching alsoStays; stays is then expected to
        // have completed as well.
        for (int i = 0; i < 1000 && alsoStays.completions() == 0 && alsoStays.errorCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        stays.assertNoErrors();
        stays.assertComplete();
        alsoStays.assertNoErrors();
        alsoStays.assertComplete();
        // The last emitted state carries the finished file.
        assertEquals(new File(destDir("leave"), "clip.mp4"), alsoStays.values().get(alsoStays.valueCount() - 1).getFile());
    }

    @Test
    public void aWrongMd5FailsTheDownloadAndKeepsNoFile() throws Exception {
        Outcome outcome = new Outcome();

        DownloadManager.startDownload(url("sample_clip.mp4"), destDir("filters").getPath(), "test",
                false, "00000000000000000000000000000000", "clip.mp4", outcome);
        outcome.await();

        // The error's text goes into the failure message; if no error arrived, getMessage throws a
        // NullPointerException and the test fails there.
        assertTrue(String.valueOf(outcome.error.get()), outcome.error.get().getMessage().contains("md5"));
        // A rejected download leaves nothing under the target name.
        assertFalse(new File(destDir("filters"), "clip.mp4").exists());
    }

    @Test
    public void aMissingResourceFails() throws Exception {
        Outcome outcome = new Outcome();

        DownloadManager.startDownload(url("gone.zip"), destDir("gone").getPath(), "test",
                false, null, null, outcome);
        outcome.await();

        // The error's string form, not just its message, is searched for the status code.
        assertTrue(String.valueOf(outcome.error.get()), String.valueOf(outcome.error.get()).contains("404"));
        assertEquals(null, outcome.file.get());
    }
}
