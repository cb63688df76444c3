package app.main.core;

import app.R;

/**
 * The id resource ids that its callers name; each field is the R.id id of the same name.
 */
public final class ViewIds {

    public static final int appbar = R.id.appbar;
    public static final int back_btn = R.id.back_btn;
    public static final int left_btn = R.id.left_btn;
    public static final int library_tab_compress = R.id.library_tab_compress;
    public static final int library_tab_host = R.id.library_tab_host;
    public static final int mv_id = R.id.mv_id;
    public static final int recycler_view = R.id.recycler_view;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int right_btn = R.id.right_btn;
    public static final int root = R.id.root;
    public static final int tv_title = R.id.tv_title;
    public static final int view_pager = R.id.view_pager;

    private ViewIds() {
    }
}
