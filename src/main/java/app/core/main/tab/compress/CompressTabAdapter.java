package app.core.main.tab.compress;

import app.R;
import app.core.main.tab.base.TabAdapter;

/** Tabs of the one-row (compressed) header: small chips. */
public class CompressTabAdapter extends TabAdapter {

    @Override
    protected int getItemLayout() {
        return R.layout.item_compress_tab;
    }
}
