package com.kwai.mv.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.launch.HostNetwork;
import app.launch.Waits;
import app.model2.MvTemplate;
import app.mv.edit.BrileDexIntentFactory;
import app.mv.edit.BrileDexNavigator;
import app.res3.ResourceIds;
import app.service.ServiceLocator;

import com.braderia.drabelia.bean.ExportVideoUploadModel;
import com.kwai.mv.activity.ExportCompletedActivity;
import com.kwai.mv.dialog.ChooseExportSizeDialog;
import com.kwai.mv.export.log.EditContext;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The V2 editor as the shoot screen's Next opens it (the edit params of the recorded clip): it shows
 * the edit page in its container, and its export button exports to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrileDexV2ExportTest {

    @Test
    public void recordedClipOpensTheEditorAndExportsToTheResultScreen() throws Exception {
        HostNetwork.connectWifi();
        Activity shot = Robolectric.buildActivity(Activity.class).setup().get();
        File clip = new File(shot.getCacheDir(), "segment_0.mp4");
        Files.copy(new File("stubs/app/restserver/data/media/sample_clip.mp4").toPath(), clip.toPath());
        MvTemplate template = new MvTemplate();
        template.id = 1002L;
        EditParams params = new EditParams(Collections.singletonList(clip.getAbsolutePath()), template, null,
                true, 15_000L, new EditContext());
        Intent intent = ((BrileDexIntentFactory) ServiceLocator.get(BrileDexNavigator.class)).createIntent(shot, params);

        ActivityController<BrileDexV2Activity> controller = Robolectric.buildActivity(BrileDexV2Activity.class, intent).setup();
        BrileDexV2Activity editor = controller.get();
        assertFalse(editor.isFinishing());
        View export = editor.findViewById(ResourceIds.export_view);
        assertNotNull(export);
        Waits.waitFor("the export button bound", () -> export.hasOnClickListeners());
        export.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ChooseExportSizeDialog && dialog.isShowing()) {
            ((ChooseExportSizeDialog) dialog).okButton.performClick();
        }
        Intent[] next = new Intent[1];
        Waits.waitFor("the result screen", 20_000, () -> (next[0] = shadowOf(editor).peekNextStartedActivity()) != null);
        assertEquals(ExportCompletedActivity.class.getName(), next[0].getComponent().getClassName());
        ExportVideoUploadModel exported = next[0].getParcelableExtra("key_export_video_upload_model");
        assertTrue(new File(exported.getVideoPath()).length() > 0);
        ExportCompletedActivity result = Robolectric.buildActivity(ExportCompletedActivity.class, next[0]).setup().get();
        assertFalse(result.isFinishing());
    }
}
