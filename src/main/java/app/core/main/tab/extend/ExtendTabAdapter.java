package app.core.main.tab.extend;

import app.R;
import app.core.main.tab.base.TabAdapter;

/** Tabs of the two-row (extended) header: wider cards. */
public class ExtendTabAdapter extends TabAdapter {

    @Override
    protected int getItemLayout() {
        return R.layout.item_extend_tab;
    }
}
