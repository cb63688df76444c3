/*
 * Builds a template folder on disk for the MV editor to read, then launches the editor the way the
 * album does and waits for it to finish preparing. open(int) writes config.json, plus an
 * assets.json with one background entry and one replaceable image entry per photo. It then creates
 * the image, video, audio and mask files those two name and registers the mask's decoder metadata
 * with Robolectric. Next it writes the picked photos into a plain activity's cache, calls
 * BrileDexLauncher and builds BrileDexActivity from the intent that call started. idleUntil pumps
 * the main looper in 50 ms steps until a condition holds or 30 s pass.
 */
package com.kwai.mv.functionDialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import app.factory.BrileDexLauncher;
import app.launch.HostNetwork;
import app.media.cache.CacheUtils;
import app.model.sticker.TextStyle;
import app.model2.MvTemplate;

import com.kwai.mv.activity.BrileDexActivity;
import com.kwai.mv.export.log.EditContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Opens the MV editor as the album's next button does (BrileDexLauncher with the picked photos), for
 * a template whose resources an earlier download left in the template folder: one photo slot per
 * replaceable asset of its assets.json, which also lists a fixed background video.
 */
public final class EditorScreen {
    private EditorScreen() {
    }

    /**
     * A single-photo shortcut for the package's own tests.
     */
    static ActivityController<BrileDexActivity> open() throws IOException {
        return open(1);
    }

    /** Opens the editor for a template of {@code photos} photo slots, with photos photo1.jpg, photo2.jpg, ... picked. */
    public static ActivityController<BrileDexActivity> open(int photos) throws IOException {
        HostNetwork.connectWifi();
        MvTemplate template = new MvTemplate();
        template.id = 1001L;
        template.width = 720;
        template.height = 1280;
        // The background entry is visible over [0,15], the same span as the duration of 15 that
        // config.json declares.
        StringBuilder assets = new StringBuilder("[{\"id\":\"bg\",\"u\":\"video/\",\"p\":\"bg.mp4\",\"w\":720,\"h\":1280,\"visibleTime\":[0,15]}");
        // Slot i gets id photo_i in the template model and a replaceable image_i entry visible
        // from i-1 to i; with photos = 2 these are [0,1] and [1,2].
        for (int i = 1; i <= photos; i++) {
            TextStyle slot = new TextStyle();
            slot.id = "photo_" + i;
            template.originElementModels.add(slot);
            assets.append(",{\"id\":\"image_").append(i).append("\",\"u\":\"images/\",\"p\":\"img_").append(i)
                    .append(".png\",\"w\":720,\"h\":1280,\"replaceable\":true,\"visibleTime\":[").append(i - 1).append(',').append(i).append("]}");
        }
        // The folder is keyed by template id 1001; mkdirs leaves a folder that already exists as
        // it is.
        File res = CacheUtils.getMvResDir(template.id);
        res.mkdirs();
        Files.write(new File(res, "config.json").toPath(), ("{\"settings\":{\"backgroundVideo\":\"templateVideo.mp4\","
                + "\"backgroundAudio\":\"bg.mp3\",\"maskVideo\":\"mask.mp4\",\"width\":720,\"height\":1280,\"fps\":30,\"duration\":15}}").getBytes());
        // The JSON array is closed with ']' only here, after the loop has appended every slot.
        Files.write(new File(res, "assets.json").toPath(), assets.append(']').toString().getBytes());
        // the template's own pictures that the photos replace, and its background video layer
        new File(res, "images").mkdirs();
        for (int i = 1; i <= photos; i++) {
            // Writes an 8×8 PNG at each images/img_i.png path that assets.json names.
            try (FileOutputStream out = new FileOutputStream(new File(res, "images/img_" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        new File(res, "video").mkdirs();
        // One sample clip serves as both the bg.mp4 layer of assets.json and the templateVideo.mp4
        // background of config.json.
        Files.copy(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath(), new File(res, "video/bg.mp4").toPath());
        Files.copy(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath(), new File(res, "templateVideo.mp4").toPath());
        // The mp3 becomes bg.mp3, the backgroundAudio that config.json names.
        Files.copy(new File("stubs/app/restserver/data/media/music_3001.mp3").toPath(), new File(res, "bg.mp3").toPath());
        // the mask video packs colour and alpha side by side; the device's decoder reports its size and length
        File mask = new File(res, "mask.mp4");
        Files.copy(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath(), mask.toPath());
        // Metadata is keyed by a DataSource built from the absolute path, so the values apply to
        // reads of this exact path.
        DataSource maskSource = DataSource.toDataSource(mask.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(maskSource, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // A width of 1440 is twice the template's 720, which is room for colour and alpha side by
        // side at full size; the height matches the template's 1280.
        ShadowMediaMetadataRetriever.addMetadata(maskSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1440");
        ShadowMediaMetadataRetriever.addMetadata(maskSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");

        // A plain Activity is the launcher's context, and its cache dir holds the picked photos.
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        for (int i = 1; i <= photos; i++) {
            File photo = new File(album.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(photo.getAbsolutePath());
        }
        // Under Robolectric the launch only records the start request, so the intent is read back
        // from the shadow and the editor is built from it by hand.
        BrileDexLauncher.launch(album, template, new EditContext(), picked);
        Intent intent = shadowOf(album).getNextStartedActivity();
        ActivityController<BrileDexActivity> editor = Robolectric.buildActivity(BrileDexActivity.class, intent).setup();
        // the photo is processed and the template checked on the IO threads
        idleUntil(() -> editor.get().editPanel.musicLayout.isEnabled() && editor.get().editModel.workDir != null);
        return editor;
    }

    /**
     * Polls done, advancing the main looper between checks; it returns whether or not the
     * condition came true, so callers must assert afterwards.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the clock 50 ms and runs whatever falls due, so delayed posts on the
            // main thread run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // A short real sleep gives background threads time to post their results to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an assertion failure so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever is still queued, including after the 30 s have run out
        // without the condition holding.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
