package com.kwai.mv.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import app.model2.MvTemplate;
import app.res.drawable2.ViewIds;
import app.ui.state.RecordManager;
import app.ui.state.RecordSegment;

import com.kwai.camerasdk.mediarecorder.ShadowMediaRecorderImpl;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.export.log.EditContext;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shot screen of a magic-face template, opened through the make router with the camera
 * granted: each press and release of the shutter records one segment into its temp file, and
 * deleting the last segment keeps the earlier one. The camera engine's natives are left inert by
 * Robolectric's instrumentation of its packages; its recorder is ShadowMediaRecorderImpl.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.kwai.camerasdk", "app.camera"}, shadows = ShadowMediaRecorderImpl.class)
public class ShotRecordTest {

    private static void pressShutter(Activity activity, long holdMs) {
        activity.findViewById(ViewIds.include_shot_container).performClick();
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        activity.findViewById(ViewIds.include_shot_container).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void shutterRecordsSegmentsAndDeleteKeepsTheEarlierOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        MvTemplate template = new MvTemplate();
        template.id = 5L;
        template.templateType = "mv_magic_face";
        template.duration = 10000L;
        template.elreRix = new MvTemplate.ElreRixInfo();
        Intent make = new Intent(RuntimeEnvironment.getApplication(), BrileDexRouterActivity.class)
                .putExtra("extra_template", template)
                .putExtra("key_export_context", new EditContext());
        Activity router = Robolectric.buildActivity(BrileDexRouterActivity.class, make).setup().get();
        ActivityController<ShotActivity> screen =
                Robolectric.buildActivity(ShotActivity.class, shadowOf(router).getNextStartedActivity()).setup();
        ShotActivity activity = screen.get();
        // The camera opens on its own thread; the first preview makes it ready.
        long deadline = System.currentTimeMillis() + 3000;
        while (!activity.getController().getShotManager().getCameraReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecordManager recorder = activity.getController().getShotManager().getFaceDetector();
        List<RecordSegment> segments = recorder.getSegments().getSegments();

        pressShutter(activity, 2000);
        assertEquals(1, segments.size());
        RecordSegment first = segments.get(0);
        assertTrue(new File(first.getFilePath()).length() > 0);
        assertTrue(first.getEndTimeMs() >= 2000);

        pressShutter(activity, 1000);
        assertEquals(2, segments.size());
        assertTrue(new File(segments.get(1).getFilePath()).length() > 0);

        recorder.deleteLastSegment();
        ShadowLooper.idleMainLooper();
        assertEquals(1, segments.size());
        assertEquals(first, segments.get(0));
        assertEquals(first.getEndTimeMs(), recorder.getSegments().getLastEndTime());
        screen.pause().stop().destroy();
    }
}
