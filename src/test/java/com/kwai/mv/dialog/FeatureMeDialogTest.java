/*
 * Uploads a video straight to the local RestServer over OkHttp to get a real video id, then opens
 * FeatureMeDialog for that id. It checks that OK is enabled only for a description that is not
 * blank. After OK, the listener runs and the dialog closes at once. The VideoStatusEvent on the
 * default EventBus and the description in the server's record arrive later, so both are polled
 * with waitFor, which idles the main looper between checks.
 */
package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.launch.HostNetwork;
import app.restserver.RestServer;
import app.social.like.VideoStatusEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "Feature me": the description of one's uploaded video reaches the server, which marks the video. */
@RunWith(RobolectricTestRunner.class)
public class FeatureMeDialogTest {

    /** Receives the status the dialog posts once the server took the submission. */
    public static class StatusEvents {
        /**
         * Written by onEvent and read by the polling test, so a copy-on-write list lets both
         * happen without locking.
         */
        final List<VideoStatusEvent> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(VideoStatusEvent event) {
            seen.add(event);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s, sleeping 20 ms and then running pending main-thread callbacks each
        // round.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checks once more, so a condition that turns true right at the deadline still passes.
        assertTrue(done.getAsBoolean());
    }

    /** Uploads a small video the way the app's uploader does, and gives back its id. */
    private static long uploadVideo() throws Exception {
        MediaType bytes = MediaType.parse("application/octet-stream");
        // Sends a multipart form with coverFile, videoFile and an uploadKey made different on each
        // call by System.nanoTime.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("coverFile", "c.png", RequestBody.create(bytes, new byte[]{1, 2}))
                .addFormDataPart("videoFile", "v.mp4", RequestBody.create(bytes, new byte[]{3, 4, 5}))
                .addFormDataPart("uploadKey", "feature-me-" + System.nanoTime()).build();
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
        try (Response r = client.newCall(new Request.Builder()
                .url(RestServer.start().baseUrl() + "mv/video/upload").post(body).build()).execute()) {
            // The id is read from the "data" field of the JSON reply; try-with-resources closes
            // the response afterwards.
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("data").getAsLong();
        }
    }

    @Test
    public void theDescriptionIsSubmittedAndTheVideoMarked() throws Exception {
        HostNetwork.connectWifi();
        long videoId = uploadVideo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        FeatureMeDialog dialog = new FeatureMeDialog(activity).setSourceId(videoId).setListener(() -> confirmed[0] = true);
        dialog.show();
        // OK stays disabled both with no text and with only spaces, so the check trims or ignores
        // whitespace.
        assertFalse(dialog.okButton.isEnabled());
        dialog.descriptionInput.setText("   ");
        assertFalse(dialog.okButton.isEnabled());
        dialog.descriptionInput.setText("Shot at sunrise on the pier");
        assertTrue(dialog.okButton.isEnabled());

        StatusEvents events = new StatusEvents();
        EventBus.getDefault().register(events);
        try {
            // The listener and the dismissal happen within the click itself; the event and the
            // server update come later, hence the polls below.
            dialog.okButton.performClick();
            assertTrue(confirmed[0]);
            assertFalse(dialog.isShowing());
            waitFor(() -> !events.seen.isEmpty());
            assertEquals(videoId, events.seen.get(0).getVideoId());
            // The status event carries the uploaded video's id with liked set to true.
            assertTrue(events.seen.get(0).getLiked());
            // Waits until the server's record gains featureRequested, then checks that the stored
            // description is the typed text.
            waitFor(() -> RestServer.start().uploadedVideo(videoId).has("featureRequested"));
            JsonObject video = RestServer.start().uploadedVideo(videoId);
            assertEquals("Shot at sunrise on the pier", video.get("featureDescription").getAsString());
        } finally {
            // Unregistering keeps this subscriber from collecting events in later tests.
            EventBus.getDefault().unregister(events);
        }
    }
}
