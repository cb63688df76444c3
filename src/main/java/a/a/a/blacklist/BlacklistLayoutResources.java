/*
 * Re-exports the blacklist screen's layout ids as constants in this package; each field holds the
 * app R.layout id of the same name.
 */
package a.a.a.blacklist;

import app.R;

/** Layouts of the blacklist screen. */
public final class BlacklistLayoutResources {
    public static final int activity_blacklist = R.layout.activity_blacklist;
    public static final int fragment_base_recycler_view_with_swipe_refresh = R.layout.fragment_base_recycler_view_with_swipe_refresh;
    public static final int item_blacklist = R.layout.item_blacklist;
    public static final int layout_blacklist_error_tip = R.layout.layout_blacklist_error_tip;
    public static final int layout_default_error_tip = R.layout.layout_default_error_tip;

    /**
     * Private, so the class is never instantiated and only its static ids are used.
     */
    private BlacklistLayoutResources() {
    }
}
