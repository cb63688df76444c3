/*
 * Exercises Downloader with a JDK HttpServer on a free loopback port that serves a fixed byte
 * array at /pkg.zip. download builds a DownloadTask for that URL with a checksum, enqueues it on
 * the Downloader singleton and blocks on a latch that the listener releases on completion or
 * failure. One test passes the bytes' real MD5 hex and expects the file saved; the other passes a
 * checksum the test expects to mismatch and checks the error message and that neither the file nor
 * its .tmp sibling exists.
 */
package app.download.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.download.task.DownloadTask;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An offline web package is fetched from the server into its place only when its MD5 matches the
 * checksum the hybrid config gives; a mismatch reaches the listener as an error and leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private static final byte[] PACKAGE = "zip bytes of a web package".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the actual one is read back when url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.zip", exchange -> {
            // The declared length equals the body length, so the client gets a fixed-length
            // response.
            exchange.sendResponseHeaders(200, PACKAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PACKAGE);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip";
    }

    @After
    public void stopServer() {
        // Stops with no delay so the port is freed between tests.
        server.stop(0);
    }

    @Test
    public void packageWithMatchingChecksumIsSaved() throws Exception {
        File dir = folder.newFolder();
        Outcome outcome = download(dir, md5Hex(PACKAGE));
        assertNull(outcome.error.get());
        assertArrayEquals(PACKAGE, Files.readAllBytes(new File(dir, "pkg.zip").toPath()));
    }

    @Test
    public void checksumMismatchFailsAndKeepsNoFile() throws Exception {
        File dir = folder.newFolder();
        Outcome outcome = download(dir, "00000000000000000000000000000000");
        assertEquals("checksum mismatch", outcome.error.get().errorMessage);
        assertFalse(new File(dir, "pkg.zip").exists());
        // The .tmp name is checked too, so a leftover partial file also fails the test.
        assertFalse(new File(dir, "pkg.zip.tmp").exists());
    }

    private Outcome download(File dir, String checksum) throws InterruptedException {
        DownloadTask.Builder<Void> builder = new DownloadTask.Builder<>(url, dir.getAbsolutePath(), "pkg.zip");
        // Builder fields are set directly, before the task is constructed from the builder.
        builder.checksum = checksum;
        DownloadTask<Void> task = new DownloadTask<>(builder);
        Outcome outcome = new Outcome();
        task.listener = outcome;
        Downloader.getInstance().enqueue(task);
        // Fails after 10 s if neither callback fired, instead of hanging the run.
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    private static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
            // Two lowercase hex digits per byte, with a negative Byte formatted as its unsigned
            // value, so byte -1 gives "ff" and a 16-byte digest gives 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static final class Outcome implements a.d.f.DownloadTaskListener {
        /**
         * Counted down once by either callback; await returns when it reaches zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<a.d.d.DownloadTaskException> error = new AtomicReference<>();

        @Override
        public void onCompleted() {
            done.countDown();
        }

        @Override
        public void onFailed(a.d.d.DownloadTaskException e) {
            error.set(e);
            done.countDown();
        }
    }
}
