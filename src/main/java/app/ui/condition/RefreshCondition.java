/*
 * Never blocks. For a nonzero updated flag it calls shouldIntercept on the fragment's state view,
 * when one exists, and does not use the returned value.
 */
package app.ui.condition;

import app.list.recycler.BaseListFragment;
import app.list.state.EmptyState;

/**
 * 刷新条件
 *
 */
public final class RefreshCondition implements Condition {

    public final BaseListFragment fragment;

    public RefreshCondition(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldBlock(int updated) {
        if (updated == 0) {
            return false;
        }
        // 通知状态视图，不阻断
        EmptyState stateView = fragment.getStateView();
        if (stateView != null) {
            stateView.shouldIntercept();

        }
        return false;
    }
}
