/*
 * Writes a sample clip and a small cover into the app's files directory, queues both on the upload
 * manager singleton, and polls until the task appears in uploadedTasks under the video's absolute
 * path. It then downloads both resources from the local REST server, using ids built from the
 * task's videoId, and compares them byte for byte with what was written.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.restserver.RestServer;

import com.braderia.drabelia.bean.ExportVideoUploadModel;
import com.kwai.mv.export.log.EditContext;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An exported video is uploaded with its cover; the server then serves the very bytes the user exported. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadManagerTest {

    @Test
    public void theExportedVideoAndCoverReachTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        app.launch.HostNetwork.connectWifi();
        // The clip's bytes are kept so that the download can be compared with exactly what was
        // exported.
        byte[] videoBytes = Files.readAllBytes(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath());
        File video = new File(application.getFilesDir(), "export/out.mp4");
        File cover = new File(application.getFilesDir(), "export/out.png");
        // Files.write does not create parent directories, so the shared export directory must
        // exist before either file is written.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), videoBytes);
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        VideoUploadManager manager = VideoUploadManager.getInstance();
        manager.addUploadTask(new ExportVideoUploadModel(42L, 0, video.getPath(), cover.getPath(), null, "{}"),
                new EditContext());
        // Polls at most 1000 times with a 10 ms sleep, about ten seconds in all. Each round idles
        // the main looper so that any work the upload posts to the main thread runs under
        // Robolectric.
        for (int i = 0; i < 1000 && !manager.uploadedTasks.containsKey(video.getAbsolutePath()); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }

        UploadTask task = manager.uploadedTasks.get(video.getAbsolutePath());
        assertNotNull(task);
        OkHttpClient client = new OkHttpClient();
        // A resource id is a prefix, the task's videoId and an extension; a videoId of 7 gives
        // video_7.mp4 and cover_7.png.
        String base = RestServer.start().baseUrl() + "v2/app/download?resourceId=";
        try (Response r = client.newCall(new Request.Builder().url(base + "video_" + task.videoId + ".mp4").build()).execute()) {
            assertArrayEquals(videoBytes, r.body().bytes());
        }
        try (Response r = client.newCall(new Request.Builder().url(base + "cover_" + task.videoId + ".png").build()).execute()) {
            assertArrayEquals(Files.readAllBytes(cover.toPath()), r.body().bytes());
        }
    }
}
