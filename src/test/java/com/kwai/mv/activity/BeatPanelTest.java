/*
 * Opens the editor with EditorScreen.open(1) and taps the music effect entry to show the dialog
 * tagged music_effect. It waits for the dialog's list fragment to hold beat 2001, then lays out
 * the RecyclerView, taps that beat's cover and waits until editModel.lanvaRoId becomes "2001".
 */
package com.kwai.mv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.lanvaro.Id;
import app.lanvaro.LanvaRoDialog;
import app.launch.Waits;
import app.music.effect.list.LanvaRoItem;
import app.music.effect.list.LanvaRoListFragment;

import com.kwai.mv.functionDialog.EditorScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The MV editor's beat panel, on the editor the album's Next opens. */
@RunWith(RobolectricTestRunner.class)
public class BeatPanelTest {

    /** Beats lists the beat bundled with the app; tapping it applies it without a download. */
    @Test
    public void bundledBeatAppliesFromTheBeatPanel() throws Exception {
        ActivityController<BrileDexActivity> controller = EditorScreen.open(1);
        BrileDexActivity editor = controller.get();
        editor.findViewById(ViewIds.cl_music_effect).performClick();
        // Commits the dialog the click added now, so findFragmentByTag can see it.
        editor.getSupportFragmentManager().executePendingTransactions();
        LanvaRoDialog dialog = (LanvaRoDialog) editor.getSupportFragmentManager().findFragmentByTag("music_effect");
        assertNotNull(dialog);
        // Does the same for the dialog's own fragments, so the list is in list_container.
        dialog.getChildFragmentManager().executePendingTransactions();
        LanvaRoListFragment list = (LanvaRoListFragment) dialog.getChildFragmentManager().findFragmentById(Id.list_container);
        Waits.waitFor("beats listed", () -> list.dataStore != null && index(list, 2001L) > 0);

        RecyclerView recycler = list.recyclerView;
        // Robolectric does not lay views out by itself. Measuring and laying out at 1080 by 300
        // makes the RecyclerView bind rows; without that, findViewHolderForAdapterPosition returns
        // null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 300);
        recycler.findViewHolderForAdapterPosition(index(list, 2001L)).itemView.findViewById(Id.cover_view).performClick();

        // Applying the beat finishes later, so the test waits on the edit model rather than
        // checking at once.
        Waits.waitFor("Wave applied", () -> "2001".equals(editor.editModel.lanvaRoId));
        LanvaRoItem wave = list.dataStore.getItem(index(list, 2001L));
        assertTrue(wave.isSelected());
        assertFalse(wave.isLoading());
        // No toast may have been shown, so applying the beat raised no message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    /**
     * Linear search by beat id over the data store's items; returns -1 when the beat is absent.
     */
    private static int index(LanvaRoListFragment list, long beatId) {
        List<LanvaRoItem> items = list.dataStore.items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getBeatId() == beatId) {
                return i;
            }
        }
        return -1;
    }
}
