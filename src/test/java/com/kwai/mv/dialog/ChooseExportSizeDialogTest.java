/*
 * Opens ChooseExportSizeDialog three times on one activity, each time through open with fixed size
 * labels and a listener that records "type/upload". The three dialogs share state only through
 * MvPrefs: the first one's choice sets what the second shows checked, and the tip shows on the
 * second opening but not the third.
 */
package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.util2.MvPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Export quality chooser as the editor's export button opens it: the picked quality and the upload
 * box are stored for the next export and handed to the listener; the save-to-album tip shows once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseExportSizeDialogTest {

    /**
     * Every call builds a new dialog; its listener appends to the caller's list, so one list
     * collects what each OK press handed over.
     */
    private static ChooseExportSizeDialog open(Activity activity, List<String> chosen) {
        ChooseExportSizeDialog dialog = new ChooseExportSizeDialog(activity)
                .setHighQualitySize("5.0MB").setMediumQualitySize("2.5MB").setLowQualitySize("1.2MB")
                .setSizeListener((type, upload) -> chosen.add(type + "/" + upload));
        dialog.show();
        return dialog;
    }

    @Test
    public void pickedQualityAndUploadAreKeptAndTheTipShowsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();

        ChooseExportSizeDialog first = open(activity, chosen);
        // Before any choice is stored, high quality is checked, upload is off and the tip is
        // hidden.
        assertTrue(first.highQualityCheckBox.isChecked());
        assertFalse(first.mvUploadCheckBox.isChecked());
        assertEquals(View.INVISIBLE, first.tips.getVisibility());
        first.mediumQualityLayout.performClick();
        // Tapping checkedDesc turns the upload box on, as the later "[2/true]" result shows.
        first.checkedDesc.performClick();
        assertFalse(first.highQualityCheckBox.isChecked());
        first.okButton.performClick();

        // Medium quality is reported as type 2, with upload true.
        assertEquals("[2/true]", chosen.toString());
        assertFalse(first.isShowing());
        assertEquals(2, MvPrefs.getLastChooseExportSize());
        assertTrue(MvPrefs.isLastChooseUpload());

        ChooseExportSizeDialog second = open(activity, chosen);
        // The second dialog restores medium and upload from MvPrefs and shows the tip; tapping
        // arrowUp hides it.
        assertTrue(second.mediumQualityCheckBox.isChecked());
        assertTrue(second.mvUploadCheckBox.isChecked());
        assertEquals(View.VISIBLE, second.tips.getVisibility());
        second.arrowUp.performClick();
        assertEquals(View.INVISIBLE, second.tips.getVisibility());
        second.dismiss();

        ChooseExportSizeDialog third = open(activity, chosen);
        // Hidden on the third opening, so the tip counts as seen after one showing.
        assertEquals(View.INVISIBLE, third.tips.getVisibility());
        third.dismiss();
    }
}
