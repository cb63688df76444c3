package app.core.main;

import app.R;

/**
 * The id resource ids that its callers name; each field is the R.id id of the same name.
 */
public final class ViewIds {

    public static final int giv_cover = R.id.giv_cover;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_play = R.id.iv_play;
    public static final int tab = R.id.tab;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_new = R.id.tv_new;
    public static final int tv_start = R.id.tv_start;
    public static final int view_pager = R.id.view_pager;

    private ViewIds() {
    }
}
