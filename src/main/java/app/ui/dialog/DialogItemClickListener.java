/*
 * Row tap handler: reports the row to the builder's item listener, then dismisses the dialog
 * whether or not a listener is set.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final ListDialogBuilder builder;
    public final Dialog dialog;

    public DialogItemClickListener(ListDialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (builder.itemClickListener != null) {
            // Example: an item left at which -1 in row 2 reports 2; which 0 also falls back to the
            // position.
            int which = builder.items.get(position).which;
            // 如果没有提供which就使用position
            builder.itemClickListener.onClick(dialog, which > 0 ? which : position);
        }
        dialog.dismiss();
    }
}
