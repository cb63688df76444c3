package com.kwai.mv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.StringResources;
import app.ViewIds;
import app.ad.AdPlacement;
import app.ad.manager.AdConfig2;
import app.model.sticker.StickerConfig;
import app.launch.ServerApplication;
import app.launch.Waits;
import app.restserver.RestServer;
import app.upload.UploadTask;
import app.upload.VideoUploadManager;

import com.braderia.drabelia.bean.ExportVideoUploadModel;
import com.google.android.gms.ads.NoAdServer;
import com.google.gson.JsonObject;
import com.kwai.mv.dialog.ChooseExportSizeDialog;
import com.kwai.mv.export.log.EditContext;
import com.kwai.mv.functionDialog.EditorScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The V1 editor's export with two picked photos: the quality dialog's OK runs the export to the
 * result screen, which plays the exported file; there Save &amp; publish uploads it to the REST
 * replacement and publishes it (Save from home "Use" on: MakeFromHomeTest). On the app's second launch
 * (the cold start's ads on) the export asks for its interstitial and Save, with no reward ad, saves.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportResultTest {

    /** Exports from the editor and opens the screen the export navigates to. */
    private static ExportCompletedActivity exportToResult() throws Exception {
        return exportToResult(EditorScreen.open(2).get());
    }

    /** Exports from the open editor (Export, the quality dialog's OK) and opens the screen the export navigates to. */
    public static ExportCompletedActivity exportToResult(BrileDexActivity editor) throws Exception {
        Waits.waitFor("export enabled", 30_000, () -> editor.exportButton.isEnabled());
        editor.exportButton.performClick();
        // the first export asks for the quality; later ones take the last choice
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ChooseExportSizeDialog && dialog.isShowing()) {
            ((ChooseExportSizeDialog) dialog).okButton.performClick();
        }
        Intent[] next = new Intent[1];
        Waits.waitFor("the result screen", 20_000, () -> (next[0] = shadowOf(editor).peekNextStartedActivity()) != null);
        assertEquals(ExportCompletedActivity.class.getName(), next[0].getComponent().getClassName());
        ExportCompletedActivity result = Robolectric.buildActivity(ExportCompletedActivity.class, next[0]).setup().get();
        assertFalse(result.isFinishing());
        return result;
    }

    public static ExportVideoUploadModel upload(ExportCompletedActivity result) {
        return result.getIntent().getParcelableExtra("key_export_video_upload_model");
    }

    @Test
    public void exportRunsToTheResultScreenWhichPlaysTheFile() throws Exception {
        ExportCompletedActivity result = exportToResult();
        File video = new File(upload(result).getVideoPath());
        assertTrue(video.getName(), video.getName().startsWith("mv_") && video.length() > 0);
        // the exported video plays: the play icon is hidden
        assertEquals(View.GONE, result.findViewById(ViewIds.mv_play_icon).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(ViewIds.save_to_local).getVisibility());
    }

    @Test
    public void exportWithNoCoverElementStillRunsToTheResultScreen() throws Exception {
        BrileDexActivity editor = EditorScreen.open(2).get();
        // no element gives a cover, so the cover step finds no file
        for (StickerConfig element : editor.editModel.elementModels) {
            element.visible = true;
        }
        assertTrue(new File(upload(exportToResult(editor)).getVideoPath()).length() > 0);
    }

    @Test
    public void secondLaunchExportAsksTheInterstitialAndSaveStillSaves() throws Exception {
        ServerApplication.nextLaunch();
        Waits.waitFor("ad config", () -> AdConfig2.INSTANCE.isAdEnabled(AdPlacement.INTERSTITIAL_EXPORT));
        int asked = NoAdServer.requests().size();
        ExportCompletedActivity result = exportToResult();
        // the export click asked the ad network for its interstitial, which had none to show
        assertTrue(NoAdServer.requests().subList(asked, NoAdServer.requests().size())
                .contains("admob-mv_editor_export_interstitials"));
        // Save's reward ad stays off: Save writes the video without an ad
        result.findViewById(ViewIds.save_to_local).performClick();
        String saved = RuntimeEnvironment.getApplication().getString(StringResources.save_success);
        Waits.waitFor("saved toast", () -> saved.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saveAndPublishUploadsAndPublishesTheVideo() throws Exception {
        ExportCompletedActivity result = exportToResult();
        String path = new File(upload(result).getVideoPath()).getAbsolutePath();
        result.findViewById(ViewIds.save_and_publish).performClick();
        VideoUploadManager uploads = VideoUploadManager.getInstance();
        Waits.waitFor("uploaded", 20_000, () -> uploads.uploadedTasks.containsKey(path));
        UploadTask task = uploads.uploadedTasks.get(path);
        JsonObject[] onServer = new JsonObject[1];
        Waits.waitFor("published", () -> (onServer[0] = RestServer.start().uploadedVideo(task.videoId)) != null
                && onServer[0].get("published").getAsBoolean());
        EditContext context = result.getIntent().getParcelableExtra("key_export_context");
        assertTrue(onServer[0].get("metadata").getAsString().contains(context.getMakingKey()));
        assertEquals(null, uploads.currentTask);
    }
}
