/*
 * Opens an EnterPhoneDialog on a bare activity, feeds it a number through the default EventBus,
 * and checks the dialog leaves the bus when dismissed.
 */
package com.kwai.mv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import app.holder.StringHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone dialog opens on its activity and takes the number a StringHolder event carries. */
@RunWith(RobolectricTestRunner.class)
public class EnterPhoneDialogTest {

    @Test
    public void opensAndFillsThePhoneFromAnEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty anonymous subclass is built; phoneText is then replaced with a plain TextView
        // so the number the event sets can be read back.
        EnterPhoneDialog dialog = new EnterPhoneDialog(activity) { };
        dialog.phoneText = new TextView(activity);

        dialog.show();
        assertTrue(dialog.isShowing());
        // Checked right after post, so the dialog must already be registered with the default bus
        // while it is showing.
        EventBus.getDefault().post(new StringHolder("9876543210"));
        assertEquals("9876543210", dialog.phoneText.getText().toString());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        // Dismissing must also unregister, or later posts would still reach this dialog.
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }
}
