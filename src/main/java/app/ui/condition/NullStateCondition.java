/*
 * Blocks any event while the fragment has no data source, whatever the updated flag holds; once
 * getDataSource returns non-null, it never blocks.
 */
package app.ui.condition;

import androidx.annotation.NonNull;

import app.list.recycler.BaseListFragment;

/**
 * 没有数据源的情况
 */
public final class NullStateCondition implements Condition {
    public final BaseListFragment fragment;

    public NullStateCondition(@NonNull BaseListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 数据源为空时阻断
     *
     * @param updated
     * @return
     */
    @Override
    public boolean shouldBlock(int updated) {
        BaseListFragment fragment = this.fragment;
        if (fragment.getDataSource() == null) {
            return true;
        }
        return false;
    }
}
