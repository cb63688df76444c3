package app.recycler;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffCallback<MODEL> extends DiffUtil.Callback {
    public final List<MODEL> oldList;
    public final List<MODEL> newList;

    public DiffCallback(List<MODEL> mOldData, List<MODEL> newDatas) {
        oldList = mOldData;
        newList = newDatas;
    }

    /**
     * Only pairs where both items are DiffableItem are compared; any other pair matches only when
     * it is the same object, so a row bound to an equal item of an earlier load is rebound to the
     * list's own (whose state its presenters change).
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MODEL oldItem = oldList.get(oldItemPosition);
        MODEL newItem = newList.get(newItemPosition);
        if(oldItem instanceof DiffableItem && newItem instanceof DiffableItem){
            return ((DiffableItem)oldItem).contentEquals(newItem);
        }
        return oldItem == newItem;
    }

    /**
     * Null-safe equality: two nulls match, and one null never matches a non-null item.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MODEL oldItem = oldList.get(oldItemPosition);
        MODEL newItem = newList.get(newItemPosition);
        if(oldItem == null || newItem == null){
            return oldItem == newItem;
        }
        return oldItem.equals(newItem);
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }
}
