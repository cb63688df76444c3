/*
 * Blocks when the fragment is not added to a FragmentManager or has been detached, whatever the
 * updated flag holds.
 */
package app.ui.condition;

import androidx.annotation.NonNull;

import app.list.recycler.BaseListFragment;

/**
 * 没有附加到FragmentManager的情况
 */
public final class NotAttachedCondition implements Condition {


    public final BaseListFragment fragment;

    public NotAttachedCondition(@NonNull BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldBlock(int updated) {
        return !fragment.isAdded() || fragment.isDetached();
    }
}
