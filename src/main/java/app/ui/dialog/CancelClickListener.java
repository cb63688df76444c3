/*
 * Click handler for the dialog's cancel view: dismisses the dialog, then reports to the builder's
 * listeners.
 */
package app.ui.dialog;

import app.resource.drawable2.StringResources;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener implements android.view.View.OnClickListener{

    public final Dialog dialog;
    public final ListDialogBuilder builder;

    public CancelClickListener(ListDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
        // Only one listener is told: the cancel listener wins, otherwise the item listener gets
        // StringResources.cancel as its which value.
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }else if (builder.itemClickListener != null) {
            builder.itemClickListener.onClick(dialog, StringResources.cancel);
        }
    }
}
