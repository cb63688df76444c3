/*
 * Fills list rows from a BottomMenuDialog's items: createItemView inflates one row layout, and
 * bindItem sets that row's icon, text and click listener from the dialog's item at the same
 * position.
 */
package app.bottommenu.ui;

import app.LayoutRes;
import app.ViewIds;
import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.mv.widget.BottomMenuDialog;

import androidx.annotation.NonNull;

public class BottomMenuAdapter extends BaseListAdapter {
    public final BottomMenuDialog dialog;

    public BottomMenuAdapter(BottomMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        // Position must lie within dialog.items, the list that backs every row.
        BottomMenuDialog.MenuItem item = dialog.items.get(position);

        ImageView iconIv = (ImageView) holder.findView(ViewIds.menu_iv);
        TextView menuTv = (TextView) holder.findView(ViewIds.menu_tv);
        iconIv.setImageResource(item.iconResId);
        menuTv.setText(item.textResId);
        holder.itemView.setOnClickListener(item.clickListener);
    }

    @Override
    public View createItemView(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent so it gets that parent's layout params, but not attached here
        // because the list attaches it.
        return LayoutInflater.from(dialog.context).inflate(LayoutRes.bottom_option_item,parent,false);
    }

}
