package app.resource.ids;

import app.R;

/**
 * The layouts of the list state views (load-more footer, error tip, empty tip); each field is the
 * R.layout id of the same name.
 */
public final class LayoutIds {
    public static final int layout_default_empty_tip = R.layout.layout_default_empty_tip;
    public static final int layout_default_error_tip = R.layout.layout_default_error_tip;
    public static final int layout_default_load_more = R.layout.layout_default_load_more;

    private LayoutIds() {
    }
}
