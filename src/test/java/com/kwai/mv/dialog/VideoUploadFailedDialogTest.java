/*
 * The first test drives VideoUploadManager end to end against the local RestServer. It writes an
 * empty video and a small cover under the app's files dir and adds an upload task for them,
 * expecting the server to refuse it and the retry prompt to appear. It then rewrites the
 * uploader's own copy of the video, retries from the prompt, and waits for the server to publish
 * the video. The manager is a singleton, so the finally block removes the path from retryKeys,
 * failedTasks and uploadedTasks. The second test builds the prompt directly and steps the looper
 * clock to bound its self-closing time.
 */
package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import app.launch.HostNetwork;
import app.restserver.RestServer;
import app.upload.UploadTask;
import app.upload.VideoUploadManager;

import com.braderia.drabelia.bean.ExportVideoUploadModel;
import com.kwai.mv.export.log.EditContext;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A video whose upload the server refused brings up the retry prompt; retry uploads it again and publishes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadFailedDialogTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s, sleeping 20 ms and idling the main looper each round; the last
        // line fails if the condition never held.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean promptShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be the retry prompt and still showing; an older prompt that was
        // closed does not count.
        return d instanceof VideoUploadFailedDialog && d.isShowing();
    }

    @Test
    public void aRefusedUploadIsRetriedFromThePromptAndPublished() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HostNetwork.connectWifi();
        Robolectric.buildActivity(Activity.class).setup();
        File video = new File(application.getFilesDir(), "export/refused.mp4");
        File cover = new File(application.getFilesDir(), "export/refused.png");
        video.getParentFile().mkdirs();
        // A zero-byte video is what this test expects the server to refuse.
        Files.write(video.toPath(), new byte[0]);
        // The cover holds the four leading bytes of the PNG signature.
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String path = video.getAbsolutePath();
        VideoUploadManager manager = VideoUploadManager.getInstance();
        // The path goes into retryKeys before the task is added, and leaves it in the finally
        // block.
        manager.retryKeys.add(path);
        try {
            manager.addUploadTask(new ExportVideoUploadModel(7L, 0, video.getPath(), cover.getPath(), null, "{}"),
                    new EditContext());
            waitFor(VideoUploadFailedDialogTest::promptShowing);
            VideoUploadFailedDialog prompt = (VideoUploadFailedDialog) ShadowDialog.getLatestDialog();
            assertEquals("Upload failed. Retry?", prompt.messageView.getText().toString());
            // failedTasks is keyed by the absolute path; the task's videoPath names the copy the
            // uploader sends, so that copy is rewritten and not the original file.
            UploadTask failed = manager.failedTasks.get(path);
            // the copy the uploader sends is complete now, as after an interrupted write
            Files.write(new File(failed.videoPath).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

            prompt.retryButton.performClick();
            // Tapping retry closes the prompt at once; the new upload runs afterwards.
            assertFalse(prompt.isShowing());
            // On success the task is filed in uploadedTasks under the same path, carrying the
            // server's video id.
            waitFor(() -> manager.uploadedTasks.containsKey(path));
            long videoId = manager.uploadedTasks.get(path).videoId;
            // The video counts as done only once the server's record shows published as true.
            waitFor(() -> RestServer.start().uploadedVideo(videoId).get("published").getAsBoolean());
        } finally {
            manager.retryKeys.remove(path);
            manager.failedTasks.remove(path);
            manager.uploadedTasks.remove(path);
        }
    }

    @Test
    public void thePromptClosesItselfAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] retried = {false};
        VideoUploadFailedDialog prompt = new VideoUploadFailedDialog(activity,
                new File(activity.getFilesDir(), "none.png"), "Upload failed. Retry?", () -> retried[0] = true);
        prompt.show();
        // Still open after 4900 ms and closed by 5100 ms, so the prompt closes itself between
        // those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(prompt.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(prompt.isShowing());
        // Closing on its own does not run the retry callback.
        assertFalse(retried[0]);
    }
}
