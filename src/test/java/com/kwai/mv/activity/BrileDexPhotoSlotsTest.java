/*
 * Opens the editor with two picked photos through EditorScreen and waits until its slot list has
 * laid out two children. It then checks, slot by slot, the adapter element's result file and that
 * the slot's scene icon is hidden, and tears the editor down.
 */
package com.kwai.mv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.launch.Waits;
import app.model.sticker.ModelFiles;

import com.kwai.mv.functionDialog.EditorScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The editor's photo slot list: one slot per replaceable asset of the template, each showing the photo picked for it. */
@RunWith(RobolectricTestRunner.class)
public class BrileDexPhotoSlotsTest {

    @Test
    public void photoSlotsShowThePickedPhotos() throws Exception {
        ActivityController<BrileDexActivity> controller = EditorScreen.open(2);
        BrileDexActivity editor = controller.get();
        // The editor must have no loading dialog set once it is open, before the slots are read.
        assertNull(editor.loadingDialog);
        RecyclerView slots = editor.photoSelectorHelper.recyclerView;
        Waits.waitFor("two photo slots", () -> slots.getChildCount() == 2);
        // A child count of two only says the slots exist, so one more second of main-looper time
        // lets posted work on them run before their views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        for (int i = 0; i < 2; i++) {
            ModelFiles slot = editor.photoSelectorHelper.adapter.getElements().get(i);
            // Slot i must hold photo(i+1).jpg, so slot 0 holds photo1.jpg and slot 1 holds
            // photo2.jpg, which means the adapter keeps the picked order.
            assertEquals("photo" + (i + 1) + ".jpg", slot.resultFile.getName());
            // the photo shows in place of the scene icon
            assertEquals(View.GONE, slots.getChildAt(i).findViewById(ViewIds.scene_view).getVisibility());
        }
        // Pause, stop and destroy are called in lifecycle order so the editor ends as Android
        // would end it.
        controller.pause().stop().destroy();
    }
}
