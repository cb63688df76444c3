/*
 * Fills the dialog's list with one row per ListDialogBuilder.Item, showing the item's text in the
 * item's color; new rows are inflated with the builder's context.
 */
package app.ui.dialog;

import app.resource.drawable2.IdResources;
import app.resource.drawable2.LayoutResources;
import app.ui.base.BaseListAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class DialogItemAdapter extends BaseListAdapter<ListDialogBuilder.Item> {

    public final ListDialogBuilder builder;

    /**
     * The raw List is accepted unchecked; it must hold only Item objects, or the assignment in
     * getView fails at runtime.
     */
    public DialogItemAdapter(ListDialogBuilder builder,List items) {
        super(items);
        this.builder = builder;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ListDialogBuilder.Item item = getItem(position);

        // A recycled row is reused as it is; only a missing row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(builder.context)
                    .inflate(LayoutResources.qlist_alert_dialog_item, parent, false);
        }

        // A null item (position out of range) leaves the row's earlier contents in place.
        if (item != null) {
            TextView textView = (TextView) convertView.findViewById(IdResources.qlist_alert_dialog_item_text);
            textView.setText(item.text);
            textView.setTextColor(item.color);
        }

        return convertView;
    }
}
