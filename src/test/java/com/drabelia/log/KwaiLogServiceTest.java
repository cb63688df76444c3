/*
 * Starts the log service and waits until it has a current log file. Lines logged through its
 * binder are flushed to that file, the file is rotated out and uploaded, and the local server's
 * received lines are read back. After a successful upload the file is deleted. A second test
 * points the upload URL at an unreachable port and expects the file still to exist after the
 * attempt.
 */
package com.drabelia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.ipc.ILogService;
import app.restserver.RestServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Lines written to the log service end up, gzipped, on the log server; a failed upload keeps the file. */
@RunWith(RobolectricTestRunner.class)
public class KwaiLogServiceTest {

    @Test
    public void loggedLinesAreUploadedToTheLogHost() throws Exception {
        RestServer server = RestServer.start();
        KwaiLogService service = started();
        // Goes through the binder interface, the same path other processes use.
        ILogService log = ILogService.Stub.asInterface(service.onBind(new Intent()));
        log.log("{\"type\":\"Click\",\"action\":\"a1\"}");
        log.log("{\"type\":\"Show\",\"action\":\"a2\"}");

        // The order matters: flush writes pending lines to the current file, which is captured
        // before rotateLogFile makes a new file current, and only the captured file is uploaded.
        service.flushPendingLogs();
        File written = service.currentLogFile;
        service.rotateLogFile(true);
        service.uploadFile(written);

        // The server may already hold lines from earlier uploads, so only the last two are
        // compared, in the order they were logged.
        List<String> received = waitForLines(server, 2);
        assertEquals(Arrays.asList("{\"type\":\"Click\",\"action\":\"a1\"}", "{\"type\":\"Show\",\"action\":\"a2\"}"),
                received.subList(received.size() - 2, received.size()));
        // Deletion happens after the upload completes, so the test waits up to five seconds for
        // the file to disappear.
        waitUntilGone(written);
        assertFalse(written.exists());
    }

    @Test
    public void fileOfAFailedUploadIsKeptForTheNextRound() throws Exception {
        RestServer.start();
        // The system property redirects uploads to a port where nothing listens; finally calls
        // RestServer.start() again.
        System.setProperty(RestServer.URL_PROPERTY, "http://127.0.0.1:1/rest/");
        try {
            KwaiLogService service = started();
            ILogService.Stub.asInterface(service.onBind(new Intent())).log("line");
            service.flushPendingLogs();
            File written = service.currentLogFile;
            service.rotateLogFile(true);
            service.uploadFile(written);
            // Gives the failed attempt 1.5 seconds and idles the main looper before checking that
            // the file is still there.
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
            assertTrue(written.exists());
        } finally {
            RestServer.start();
        }
    }

    /**
     * The service, once its first upload round (on its own thread, at creation) has opened a log
     * file: a rotation between a test's write and its look at the current file would hand the
     * test a new, empty file.
     */
    private static KwaiLogService started() throws InterruptedException {
        KwaiLogService service = Robolectric.buildService(KwaiLogService.class).create().get();
        // Waits up to five seconds for a current log file, then 100 ms more.
        long end = System.currentTimeMillis() + 5000;
        while (service.currentLogFile == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        return service;
    }

    private static List<String> waitForLines(RestServer server, int count) throws InterruptedException {
        // Returns whatever has arrived after five seconds, even if there are fewer lines than
        // requested.
        long end = System.currentTimeMillis() + 5000;
        while (server.logLines().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return server.logLines();
    }

    private static void waitUntilGone(File file) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (file.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
