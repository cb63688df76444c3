package com.kwai.mv.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.editor.preview.EditSession;
import app.mv.edit.BrileDexFragment;
import app.res3.ResourceIds;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The effects dialog's mask page on the V2 editor: a tapped mask is fetched and laid over the
 * video; None takes it off. An animation runs frame after frame, so the main looper is
 * run a task at a time while waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class MaskPageTest {

    @Test
    public void tappedMaskDownloadsAndAppliesAndNoneClearsIt() throws Exception {
        org.robolectric.android.controller.ActivityController<BrileDexV2Activity> screen = V2EditorScreen.open();
        BrileDexV2Activity editor = screen.get();
        try {
            editor.findViewById(ResourceIds.bottom_effect_view).performClick();
            editor.getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("EditEffectDialog");
            Fragment page = dialog.getChildFragmentManager().findFragmentByTag("page_mask");
            RecyclerView list = page.getView().findViewById(ViewIds.recycler_view);
            // "None", then the server's masks (its first: Cat Ears, 7001)
            waitFor("masks listed", () -> list.getAdapter().getItemCount() > 1);
            EditSession session = session(editor);

            tap(list, 1);
            waitFor("mask applied", () -> session.getMusicInfo().getMaskId() == 7001L && hasMask(session));
            assertTrue(Arrays.stream(session.getProject().animatedSubAssets)
                    .anyMatch(a -> "mask_video_id_7001".equals(a.externalAssetId) && new java.io.File(a.assetPath).isFile()));

            tap(list, 0);
            assertEquals(0L, session.getMusicInfo().getMaskId());
            assertFalse(hasMask(session));
        } finally {
            // the page's spinning animation ends with it, not in a later test
            screen.pause().stop().destroy();
        }
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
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

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static boolean hasMask(EditSession session) {
        EditorSdk2.AnimatedSubAsset[] assets = session.getProject().animatedSubAssets;
        return assets != null && Arrays.stream(assets).anyMatch(a -> a.externalAssetId != null && a.externalAssetId.startsWith("mask_video_id_"));
    }

    private static EditSession session(BrileDexV2Activity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrileDexFragment) {
                return ((BrileDexFragment) f).getPresenter().getContextObject();
            }
        }
        throw new AssertionError("no edit page");
    }
}
