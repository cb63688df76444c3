package com.kwai.mv.edit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import app.launch.Waits;
import app.res.drawable2.ViewIds;
import app.res3.ResourceIds;

import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;
import com.kwai.mv.shot.ShotActivity;
import com.kwai.mv.shot.ShotRecordTest;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Opens the V2 editor as the shot screen's Next does: the served pic-text template's shot screen,
 * opened from home, takes a still, Next records it and starts the editor with the recorded clip,
 * whose size and length the device's decoder reports. Returns once the editor page is bound.
 */
final class V2EditorScreen {
    private V2EditorScreen() {
    }

    static ActivityController<BrileDexV2Activity> open() throws Exception {
        ActivityController<ShotActivity> shot = ShotRecordTest.openFromHome(8003L);
        Intent edit;
        try {
            shot.get().findViewById(ViewIds.include_shot_container).performClick();
            ShadowLooper.idleMainLooper();
            shot.get().findViewById(ViewIds.next_view).performClick();
            for (int i = 0; i < 150 && shadowOf(shot.get()).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            edit = shadowOf(shot.get()).getNextStartedActivity();
        } finally {
            shot.pause().stop().destroy();
            ShadowDataExtractProcessor.reset();
        }
        EditParams params = edit.getParcelableExtra("key_edit_params");
        String clip = params.getMediaPaths().get(0);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        ActivityController<BrileDexV2Activity> editor = Robolectric.buildActivity(BrileDexV2Activity.class, edit).setup();
        // the player and its session are built on the IO threads, then the page binds
        Waits.waitFor("editor page bound", 20_000, () -> editor.get().findViewById(ResourceIds.export_view).hasOnClickListeners());
        return editor;
    }
}
