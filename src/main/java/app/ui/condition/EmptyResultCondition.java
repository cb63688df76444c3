/*
 * Blocks an update only when three things hold: updated is nonzero, the parent is a
 * PagerBaseFragment, and the data store is missing or holds at least one item. An existing empty
 * store lets the event through.
 */
package app.ui.condition;

import androidx.annotation.NonNull;

import app.list.recycler.BaseListFragment;
import app.recycler.PresenterAdapter;
import app.ui.tabs.PagerBaseFragment;

/**
 * 没有内容的情况
 */
public final class EmptyResultCondition implements Condition {

    public final BaseListFragment fragment;

    public EmptyResultCondition(@NonNull BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldBlock(int updated) {
        if (updated == 0) {
            return false;
        }
        // 只处理父页面为 PagerBaseFragment 的情况
        if (!(fragment.getParentFragment() instanceof PagerBaseFragment)) {
            return false;
        }
        PresenterAdapter dataStore = fragment.getDataStore();
        if(dataStore == null){
            // A missing store blocks, the same as a non-empty one.
            return true;
        }else if(dataStore.getItemCount() != 0){
            return true;
        }
        else {
            return false;
        }
    }
}
