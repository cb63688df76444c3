/*
 * Builds a ListDialogBuilder with two string items and clicks the second one. The listener must
 * receive that item's string id rather than its position, and the dialog must close afterwards.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list dialog (report / block menus): an item reports its string id and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogBuilderTest {

    @Test
    public void tappingAnItemReportsItsStringIdAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        ListDialogBuilder builder = new ListDialogBuilder(activity);
        builder.items.add(new ListDialogBuilder.Item(activity, android.R.string.ok));
        builder.items.add(new ListDialogBuilder.Item(activity, android.R.string.copy));
        // The listener's which argument is expected to be the item's string id. For position 1
        // that is android.R.string.copy, not 1.
        builder.itemClickListener = (dialog, which) -> picked.add(which);

        Dialog dialog = builder.create();
        // Runs the posted work so the dialog's list is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.findViewById(R.id.alert_dialog_list);
        // Position 1 is the second item; no view is needed for the click.
        list.performItemClick(null, 1, 1);

        assertEquals(List.of(android.R.string.copy), picked);
        assertFalse(dialog.isShowing());
    }
}
