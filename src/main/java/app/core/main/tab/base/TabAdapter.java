package app.core.main.tab.base;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;

import com.kwai.mv.component.widget.MultiTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a tab strip, one title each. The tab at selectedIndex is drawn bold and selected; a click
 * on another tab selects it and tells every listener, in the order they were added.
 */
public class TabAdapter extends BaseListAdapter<MultiTabHost.TabData> {

    /** Told when a click selects another tab. */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, MultiTabHost.TabData tabData);
    }

    public final List<OnTabSelectedListener> listeners = new ArrayList<>();
    public int selectedIndex;

    /** Moves the selection to position and redraws the old and the new tab. */
    public void select(int position) {
        if (position == selectedIndex) {
            return;
        }
        int old = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /** The layout of one tab; it holds a TextView with the id tv_tab. */
    protected int getItemLayout() {
        return R.layout.item_component_tab;
    }

    @Override
    public View createItemView(@NonNull ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        final MultiTabHost.TabData tab = items.get(position);
        TextView title = holder.findView(R.id.tv_tab);
        title.setText(tab.title);
        boolean selected = position == selectedIndex;
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            if (clicked < 0 || clicked == selectedIndex) {
                return;
            }
            select(clicked);
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabSelected(clicked, items.get(clicked));
            }
        });
    }
}
