package app.base.core.widget;

import app.R;

/**
 * The layout resource ids of the simple tab host: one tab (title over indicator bar).
 */
public final class Layouts {

    public static final int tab_item = R.layout.base_simple_tab_item;

    private Layouts() {
    }
}
