/*
 * Sends a file through UploadManager.upload to the local RestServer as user 7 of the
 * KwaiSignalManager singleton, recording each listener callback as a string. The helper upload
 * swaps in a ClientUserInfo with the given service token. It then polls until a uri or finish
 * event appears and restores the previous user in finally. One test downloads the stored resource
 * by the returned id and compares bytes. The other uses an empty token and expects error -401
 * followed by finish.
 */
package app.cache.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;

import app.launch.HostNetwork;
import app.restserver.RestServer;

import com.kwai.chat.sdk.signal.ClientUserInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A chat file is uploaded as the message sender uploads it: the server keeps the very bytes, the
 * progress climbs to 100 percent and the sender gets the resource URI the server gave; without
 * the IM service token the server refuses the upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ImFileUploadTest {

    @Test
    public void uploadedFileReachesTheServerAndItsUriComesBack() throws Exception {
        byte[] bytes = new byte[5000];
        // A fixed seed gives the same 5000 bytes on every run, so a failure reproduces.
        new Random(3).nextBytes(bytes);
        List<String> events = upload("token-7", bytes);
        // The uri is expected as the last event, and events.toString() puts the whole sequence
        // into the failure message.
        assertTrue(events.toString(), events.get(events.size() - 1).startsWith("uri ks://"));
        assertTrue(events.toString(), events.contains("progress 100.0"));
        String id = events.get(events.size() - 1).substring("uri ks://".length());
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(RestServer.start().baseUrl() + "v2/app/download?resourceId=" + id).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    @Test
    public void uploadWithoutServiceTokenIsRefused() throws Exception {
        List<String> events = upload("", new byte[] {1, 2, 3});
        // finish is expected as the last event, after the error event.
        assertEquals("finish", events.get(events.size() - 1));
        assertTrue(events.toString(), events.contains("error -401"));
    }

    /** Uploads bytes as user 7's chat file with the given service token; the listener's events. */
    private static List<String> upload(String token, byte[] bytes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostNetwork.connectWifi();
        RestServer.start();
        File file = new File(app.getFilesDir(), "chat/photo.jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        KwaiSignalManager signal = KwaiSignalManager.getInstance();
        // Kept so finally can put the singleton's user back; otherwise the swapped user would stay
        // for later tests.
        ClientUserInfo previousUser = signal.mClientUserInfo;
        ClientUserInfo user = new ClientUserInfo();
        user.setUserId("7");
        user.setServiceToken(token);
        user.setLogined(true);
        signal.mClientUserInfo = user;
        List<String> events = new CopyOnWriteArrayList<>();
        try {
            // Callbacks may come from other threads, which is why events is a
            // CopyOnWriteArrayList.
            UploadManager.upload(null, "8", 0, false, file.getPath(), new UploadManager.UploadProgressListener() {
                @Override public void onStart() { events.add("start"); }
                @Override public void onSuccess(String uri) { events.add("uri " + uri); }
                @Override public void onError(int code) { events.add("error " + code); }
                @Override public void onFinish() { events.add("finish"); }
                @Override public void onProgress(float percent) { events.add("progress " + percent); }
            });
            long deadline = System.currentTimeMillis() + 10_000;
            // Polls every 20 ms for up to 10 seconds, idling the main looper each round so
            // callbacks posted to it can run.
            while (!events.stream().anyMatch(e -> e.startsWith("uri") || e.equals("finish"))) {
                if (System.currentTimeMillis() > deadline) {
                    fail("no upload result: " + events);
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return events;
        } finally {
            signal.mClientUserInfo = previousUser;
        }
    }
}
