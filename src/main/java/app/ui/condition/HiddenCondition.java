/*
 * Blocks any event, whatever updated holds, while WatermarkHelper2.isTopFragment reports that the
 * wrapped fragment is not on top.
 */
package app.ui.condition;

import androidx.annotation.NonNull;

import app.list.recycler.BaseListFragment;
import app.watermark.view.WatermarkHelper2;

/**
 * 当前页面被其他页面遮挡的情况
 */
public final class HiddenCondition implements Condition {

    public final BaseListFragment fragment;

    public HiddenCondition(@NonNull BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldBlock(int updated) {
        return !WatermarkHelper2.isTopFragment(fragment);
    }
}
