package com.kwai.mv.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elrerix.R;
import app.launch.HostNetwork;
import app.launch.Waits;
import app.magic.feed.ElreRixFeedFragment;
import app.model2.MvTemplate;

import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;
import com.kwai.mv.edit.BrileDexRouterActivity;
import com.kwai.mv.export.log.EditContext;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

/**
 * The magic-face sheet of a magic-face template's shot screen: its cards show a download icon
 * until the picked card's template is downloaded, then neither the icon nor the spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class ElreRixSheetTest {

    @Test
    public void pickedCardLosesItsDownloadIconOnceDownloaded() throws Exception {
        HostNetwork.connectWifi();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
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
        try {
            ShotActivity shot = screen.get();
            Waits.waitFor("camera ready", () -> shot.getController().getShotManager().getCameraReady());
            shot.findViewById(app.shot.R.id.magic_emotion_view).performClick();
            shot.getSupportFragmentManager().executePendingTransactions();
            Fragment sheet = shot.getSupportFragmentManager().findFragmentByTag("ElreRixFragment");
            assertNotNull(sheet);
            // the sheet's tabs come from the server, each tab's cards too (one card: "Face Party")
            waitFor("cards listed", () -> {
                ElreRixFeedFragment feed = feed(sheet.getChildFragmentManager());
                return feed != null && feed.dataStore != null && feed.dataStore.getItemCount() == 1;
            });
            RecyclerView cards = feed(sheet.getChildFragmentManager()).recyclerView;
            View card = layOut(cards);
            assertEquals(View.VISIBLE, card.findViewById(R.id.download_view).getVisibility());

            card.findViewById(R.id.cover_view).performClick();
            waitFor("card downloaded",
                    () -> layOut(cards).findViewById(R.id.download_view).getVisibility() == View.GONE
                            && layOut(cards).findViewById(R.id.loading_view).getVisibility() == View.GONE);
        } finally {
            screen.pause().stop().destroy();
            ShadowDataExtractProcessor.reset();
        }
    }

    /** Runs the main looper a task at a time (a spinner animates frame after frame) until done. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // a spinning animation never lets the looper idle: run its queue a task at a time
            for (int i = 0; i < 100; i++) {
                ShadowLooper.runMainLooperOneTask();
            }
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static View layOut(RecyclerView cards) {
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1200);
        return cards.findViewHolderForAdapterPosition(0).itemView;
    }

    private static ElreRixFeedFragment feed(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ElreRixFeedFragment && f.getView() != null) {
                return (ElreRixFeedFragment) f;
            }
            ElreRixFeedFragment inner = f.isAdded() ? feed(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
