package core.kit.mv;

import app.R;

/**
 * The id resource ids that its callers name; each field is the R.id id of the same name.
 */
public final class Ids {

    public static final int back_btn = R.id.back_btn;
    public static final int empty_view = R.id.empty_view;
    public static final int profile_empty_view = R.id.profile_empty_view;
    public static final int recyclerview = R.id.recyclerview;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int tv_title = R.id.tv_title;
    public static final int webview = R.id.webview;

    private Ids() {
    }
}
