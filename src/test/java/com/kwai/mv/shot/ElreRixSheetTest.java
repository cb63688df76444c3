package com.kwai.mv.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elrerix.R;
import app.magic.feed.ElreRixFeedFragment;
import app.model.VideoCardModel;

import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The magic-face sheet of a served magic-face template's shot screen, opened from home: another
 * card than the open template's shows a download icon until, picked, its template is downloaded,
 * then neither the icon nor the spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class ElreRixSheetTest {

    @Test
    public void pickedCardLosesItsDownloadIconOnceDownloaded() throws Exception {
        ActivityController<ShotActivity> screen = ShotRecordTest.openFromHome(1011L);
        try {
            ShotActivity shot = screen.get();
            shot.findViewById(app.shot.R.id.magic_emotion_view).performClick();
            shot.getSupportFragmentManager().executePendingTransactions();
            Fragment sheet = shot.getSupportFragmentManager().findFragmentByTag("ElreRixFragment");
            assertNotNull(sheet);
            // the sheet's tabs come from the server, each tab's cards too; another card than the
            // open template's: "Face Frame"
            waitFor("cards listed", () -> {
                ElreRixFeedFragment feed = feed(sheet.getChildFragmentManager());
                return feed != null && feed.dataStore != null && position(feed, 8001L) >= 0;
            });
            ElreRixFeedFragment feed = feed(sheet.getChildFragmentManager());
            RecyclerView cards = feed.recyclerView;
            int picked = position(feed, 8001L);
            View card = layOut(cards, picked);
            assertEquals(View.VISIBLE, card.findViewById(R.id.download_view).getVisibility());

            card.findViewById(R.id.cover_view).performClick();
            waitFor("card downloaded",
                    () -> layOut(cards, picked).findViewById(R.id.download_view).getVisibility() == View.GONE
                            && layOut(cards, picked).findViewById(R.id.loading_view).getVisibility() == View.GONE);
        } finally {
            screen.pause().stop().destroy();
            ShadowDataExtractProcessor.reset();
        }
    }

    private static int position(ElreRixFeedFragment feed, long templateId) {
        List<VideoCardModel> items = feed.dataStore.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getVideoId() == templateId) {
                return i;
            }
        }
        return -1;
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

    private static View layOut(RecyclerView cards, int position) {
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1200);
        return cards.findViewHolderForAdapterPosition(position).itemView;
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
