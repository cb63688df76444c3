package app.core.main;

import app.R;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class LayoutIds {

    public static final int fragment_popular_tabhost = R.layout.fragment_popular_tabhost;
    public static final int item_quote_style = R.layout.item_quote_style;
    public static final int my_template_item = R.layout.my_template_item;

    private LayoutIds() {
    }
}
