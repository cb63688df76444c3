/*
 * Adapter base that holds the caller's list by reference, so later changes to that list show in
 * getCount and getItem; subclasses add getItemId and getView.
 */
package app.ui.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public List<T> items = new ArrayList<>();

    public BaseListAdapter(@NonNull List<T> items) {
        if (items == null) {
            throw new IllegalArgumentException("don't pass null in");
        }
        this.items = items;
    }

    @Override public int getCount() {
        return items.size();
    }

    @Override public T getItem(int position) {
        // Positions outside the list give null instead of throwing.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

}
