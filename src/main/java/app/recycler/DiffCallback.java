package app.recycler;

import app.chat.conversation.model.ConversationItem;

import java.util.List;

public class DiffCallback<MODEL> extends y.v.d.i.b {
    public final List<MODEL> oldList;
    public final List<MODEL> newList;

    public DiffCallback(List<MODEL> mOldData, List<MODEL> newDatas) {
        oldList = mOldData;
        newList = newDatas;
    }

    /**
     * Only pairs where both items are DiffableItem are compared; any other pair, including nulls,
     * counts as matching.
     */
    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        MODEL oldItem = oldList.get(oldItemPosition);
        MODEL newItem = newList.get(newItemPosition);
        if(oldItem instanceof DiffableItem && newItem instanceof DiffableItem){
            return ((ConversationItem)oldItem).contentEquals(newItem);
        }
        return true;
    }

    /**
     * Null-safe equality: two nulls match, and one null never matches a non-null item.
     */
    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        MODEL oldItem = oldList.get(oldItemPosition);
        MODEL newItem = newList.get(newItemPosition);
        if(oldItem == null || newItem == null){
            return oldItem == newItem;
        }
        return oldItem.equals(newItem);
    }
}
