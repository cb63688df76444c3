/*
 * Drives one export end to end: it opens the V2 editor through the shot screen, clicks export and
 * answers the quality dialog when it shows. It then polls for the next started activity and checks
 * that it is ExportCompletedActivity. The intent's upload model must name a non-empty video file
 * and a non-empty cover file. Finally it builds the result screen from that same intent and checks
 * that it is not finishing.
 */
package com.kwai.mv.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import app.launch.Waits;
import app.res3.ResourceIds;

import com.braderia.drabelia.bean.ExportVideoUploadModel;
import com.kwai.mv.activity.ExportCompletedActivity;
import com.kwai.mv.dialog.ChooseExportSizeDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The V2 editor as the shot screen's Next opens it: its export button exports the recorded clip,
 * with a cover, to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrileDexV2ExportTest {

    @Test
    public void recordedClipIsEditedAndExportedToTheResultScreen() throws Exception {
        BrileDexV2Activity editor = V2EditorScreen.open().get();
        editor.findViewById(ResourceIds.export_view).performClick();
        // the first export asks for the quality; later ones take the last choice
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return null or an older dialog, so both the type and isShowing are
        // checked before OK is pressed; instanceof is false for null.
        if (dialog instanceof ChooseExportSizeDialog && dialog.isShowing()) {
            ((ChooseExportSizeDialog) dialog).okButton.performClick();
        }
        // A one-element array lets the lambda below keep the intent it peeks, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // peekNextStartedActivity leaves the intent queued, so the condition can be polled again
        // and again within the 20 000 ms limit.
        Waits.waitFor("the result screen", 20_000, () -> (next[0] = shadowOf(editor).peekNextStartedActivity()) != null);
        assertEquals(ExportCompletedActivity.class.getName(), next[0].getComponent().getClassName());
        ExportVideoUploadModel exported = next[0].getParcelableExtra("key_export_video_upload_model");
        File video = new File(exported.getVideoPath());
        // The file name is the failure message, so a failing run shows which file was produced;
        // the name must start with mv_export_ and the file must have bytes.
        assertTrue(video.getName(), video.getName().startsWith("mv_export_") && video.length() > 0);
        assertTrue(new File(exported.getCoverPath()).length() > 0);
        // setup runs create, start and resume with the exporter's own intent, and isFinishing
        // stays false only if the screen did not call finish during them.
        ExportCompletedActivity result = Robolectric.buildActivity(ExportCompletedActivity.class, next[0]).setup().get();
        assertFalse(result.isFinishing());
    }
}
