/*
 * Dialog cancel handler that resets the owning panel's timeline export state whenever the dialog
 * is cancelled.
 */
package app.mv.edit;

import android.content.DialogInterface;

public class MusicCancelListener implements DialogInterface.OnCancelListener {
    public final BrileDexPanel owner;

    public MusicCancelListener(BrileDexPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.timeline.resetExportState();
    }
}
