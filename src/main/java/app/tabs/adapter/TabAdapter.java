/*
 * List adapter for a row of tabs built from MultiTabHost.TabData. The row at selectedIndex gets a
 * bold title, a selected item view and, when showIndicator is set, a visible indicator. A click on
 * another tab calls selectTab to rebind the old and new rows, then moves each listener's viewPager
 * to that position. View types come from each item's index field.
 */
package app.tabs.adapter;

import app.list2.BaseListAdapter;
import app.list2.ItemViewHolder;
import app.profile.album.MiscUtils;
import app.view.ids.LayoutIds;
import app.view.ids.ResourceIds;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braderia.drabelia.mv.tabhost.MultiTabHost;
import com.braderia.drabelia.mv.tabhost.MultiTabHost.TabListener;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BaseListAdapter<MultiTabHost.TabData> {
    public int selectedIndex;
    public List<TabEntry> listeners = new ArrayList<>();

    public boolean showIndicator;

    public TabAdapter(boolean showIndicator) {
        super();
        this.showIndicator = showIndicator;
    }

    @Override
    public void bindItem(@androidx.annotation.NonNull ItemViewHolder holder, int position) {
        TextView tv_tab = (TextView) holder.findView(ResourceIds.tv_tab);
        tv_tab.setText(items.get(position).title);
        if (selectedIndex == position) {
            tv_tab.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv_tab.setTypeface(Typeface.DEFAULT);
        }
        if (selectedIndex == position) {
            if (showIndicator) {
                holder.findView(ResourceIds.indicator).setVisibility(View.VISIBLE);
            }
            holder.itemView.setSelected(true);
        } else {
            holder.findView(ResourceIds.indicator).setVisibility(View.INVISIBLE);
            holder.itemView.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab already selected does nothing. Each listener is cast to
                // TabListener to reach its viewPager.
                if (selectedIndex != position) {
                    selectTab(position);
                    if(!MiscUtils.isEmptyObject(listeners)) {
                        for (TabEntry listener : listeners) {
                            MultiTabHost.TabData tabData = items.get(position);
                            ((TabListener)listener).viewPager.setCurrentItem(position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public View createItemView(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // view type 0 is the history tab
        if (viewType == 0) {
            return LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_tab_history, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_tab_normal, parent, false);
        }
    }

    /**
     * Notifies the old and new positions so both rows rebind with their new style; moving from 1
     * to 2 notifies 1 and then 2. The early return applies only when position lies past the end of
     * the list and equals selectedIndex.
     */
    public void selectTab(int position) {
        if (position >= items.size()) {
            if (position == selectedIndex)
                return;
        }
        notifyItemChanged(selectedIndex);
        selectedIndex = position;
        notifyItemChanged(selectedIndex);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's index field decides the layout; a value of 0 picks the history layout in
        // createItemView.
        return items.get(position).index;
    }

    public interface TabEntry {
    }

}
