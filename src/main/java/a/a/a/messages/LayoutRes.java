package a.a.a.messages;

import app.R;

/**
 * The layout resource ids of the message screens that its callers name; each field is the
 * R.layout id of the same name.
 */
public final class LayoutRes {

    public static final int activity_im_conversation = R.layout.activity_im_conversation;
    public static final int activity_message = R.layout.activity_message;
    public static final int fragment_base_recycler_view = R.layout.fragment_base_recycler_view;
    public static final int fragment_base_recycler_view_with_swipe_refresh = R.layout.fragment_base_recycler_view_with_swipe_refresh;
    public static final int layout_im_operation = R.layout.layout_im_operation;
    public static final int item_notice = R.layout.item_notice;
    public static final int item_notice_social = R.layout.item_notice_social;
    public static final int item_im_contact = R.layout.item_im_contact;
    public static final int layout_im_contact_error_tip = R.layout.layout_im_contact_error_tip;
    public static final int layout_im_contact_loading_tip = R.layout.layout_im_contact_loading_tip;

    private LayoutRes() {
    }
}
