/*
 * Opens the shot screen for a magic-face template by way of the router activity, waits for the
 * camera, taps the music button and checks that MusicActivity is started for a result. It then
 * feeds a picked Music back as that result and checks that its name shows in the button's text
 * view. The @After step tears the screen down and resets the processor shadow.
 */
package app.music.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import app.launch.Waits;
import app.model2.MvTemplate;
import app.res.drawable2.ViewIds;

import com.braderia.drabelia.bean.Music;
import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.export.log.EditContext;
import com.kwai.mv.music.MusicActivity;
import com.kwai.mv.shot.ShotActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * The music button of a magic-face template's shot screen: it opens the music picker, and the
 * track picked there is named on the button.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicEntryTest {

    /**
     * Held as a field so closeScreen can tear the screen down even when the test fails midway; it
     * stays null if the screen was never built.
     */
    private ActivityController<ShotActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // reset() is called statically, so the state it clears is shared across tests and is
        // cleared after each one.
        ShadowDataExtractProcessor.reset();
    }

    @Test
    public void pickedTrackIsNamedOnTheMusicButton() throws Exception {
        // Granted on the application shadow before any screen is built, so permission checks made
        // during setup see them.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera id 0 reports a front-facing camera, so a camera exists for the shot screen.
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
        // The shot screen is built from the intent the router started, not from make directly.
        screen = Robolectric.buildActivity(ShotActivity.class, shadowOf(router).getNextStartedActivity()).setup();
        ShotActivity activity = screen.get();
        // Polls until the shot manager reports the camera ready, running main-looper tasks
        // meanwhile, for up to the default ten seconds.
        Waits.waitFor("camera ready", () -> activity.getController().getShotManager().getCameraReady());

        activity.findViewById(ViewIds.music_layout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), picker.intent.getComponent().getClassName());

        Music picked = new Music();
        picked.mId = 3004L;
        picked.mName = "Night Walk";
        // Delivers RESULT_OK through the shadow as if MusicActivity had finished, with the picked
        // Music under "music_data".
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("music_data", picked));
        // Runs what the result handling posted to the main looper before the button text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Night Walk", ((TextView) activity.findViewById(ViewIds.music_text_view)).getText().toString());
    }
}
