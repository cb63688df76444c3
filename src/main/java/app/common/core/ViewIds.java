package app.common.core;

import app.R;

/**
 * The id resource ids that its callers name; each field is the R.id id of the same name.
 */
public final class ViewIds {

    public static final int back_btn = R.id.back_btn;
    public static final int btn_search = R.id.btn_search;
    public static final int iv_cover = R.id.iv_cover;
    public static final int iv_play = R.id.iv_play;
    public static final int local = R.id.local;
    public static final int local_indicator = R.id.local_indicator;
    public static final int popular = R.id.popular;
    public static final int popular_indicator = R.id.popular_indicator;
    public static final int tv_author = R.id.tv_author;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_use = R.id.tv_use;
    public static final int view_pager = R.id.view_pager;

    private ViewIds() {
    }
}
