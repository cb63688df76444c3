package com.kwai.mv.edit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.model2.MvTemplate;
import app.res.drawable2.ViewIds;
import app.res3.ResourceIds;

import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;
import com.kwai.mv.export.log.EditContext;
import com.kwai.mv.shot.ShotActivity;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Opens the V2 editor as the shot screen's Next does: a pic-text template's shot screen (camera and
 * microphone granted) takes a still, Next records it and starts the editor with the recorded clip,
 * whose size and length the device's decoder reports. Returns once the editor page is bound.
 */
final class V2EditorScreen {
    private V2EditorScreen() {
    }

    static ActivityController<BrileDexV2Activity> open() throws Exception {
        HostNetwork.connectWifi();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        MvTemplate template = new MvTemplate();
        template.id = 6L;
        template.templateType = "mv_pic_text_magic_face";
        template.duration = 3000L;
        template.elreRix = new MvTemplate.ElreRixInfo();
        Intent make = new Intent(RuntimeEnvironment.getApplication(), BrileDexRouterActivity.class)
                .putExtra("extra_template", template)
                .putExtra("key_export_context", new EditContext());
        Activity router = Robolectric.buildActivity(BrileDexRouterActivity.class, make).setup().get();
        ActivityController<ShotActivity> shot =
                Robolectric.buildActivity(ShotActivity.class, shadowOf(router).getNextStartedActivity()).setup();
        Intent edit;
        try {
            Waits.waitFor("camera ready", () -> shot.get().getController().getShotManager().getCameraReady());
            shot.get().findViewById(ViewIds.include_shot_container).performClick();
            ShadowLooper.idleMainLooper();
            shot.get().findViewById(ViewIds.next_view).performClick();
            for (int i = 0; i < 100 && shadowOf(shot.get()).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            edit = shadowOf(shot.get()).getNextStartedActivity();
        } finally {
            shot.pause().stop().destroy();
            ShadowDataExtractProcessor.reset();
        }
        EditParams params = edit.getParcelableExtra("key_edit_params");
        String clip = params.getMediaPaths().get(0);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ActivityController<BrileDexV2Activity> editor = Robolectric.buildActivity(BrileDexV2Activity.class, edit).setup();
        // the player and its session are built on the IO threads, then the page binds
        Waits.waitFor("editor page bound", 20_000, () -> editor.get().findViewById(ResourceIds.export_view).hasOnClickListeners());
        return editor;
    }
}
