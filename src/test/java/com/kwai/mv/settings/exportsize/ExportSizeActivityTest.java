/*
 * Checks the export-size page: it opens with high quality checked, and checking medium stores 2 as
 * the last chosen export size, sets RESULT_OK and finishes the page.
 */
package com.kwai.mv.settings.exportsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import app.util2.MvPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Settings → export size: picking a quality stores it for the next export and returns OK. */
@RunWith(RobolectricTestRunner.class)
public class ExportSizeActivityTest {

    @Test
    public void pickingMediumStoresItAndReturnsOk() {
        ExportSizeActivity activity = Robolectric.buildActivity(ExportSizeActivity.class).setup().get();
        RadioGroup group = activity.findViewById(app.R.id.export_size_group);
        assertEquals(app.R.id.export_size_high, group.getCheckedRadioButtonId());

        // Checking through the group runs the page's checked-change handling directly, with no
        // click on the button.
        group.check(app.R.id.export_size_medium);

        // Medium is stored as 2.
        assertEquals(2, MvPrefs.getLastChooseExportSize());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
