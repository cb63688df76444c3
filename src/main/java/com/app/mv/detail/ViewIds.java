package com.app.mv.detail;

import app.R;

/**
 * The id resource ids that its callers name; each field is the R.id id of the same name.
 */
public final class ViewIds {

    public static final int avatar_view = R.id.avatar_view;
    public static final int chat_btn = R.id.chat_btn;
    public static final int stub_video_debug = R.id.stub_video_debug;
    public static final int v_video_debug = R.id.v_video_debug;

    private ViewIds() {
    }
}
