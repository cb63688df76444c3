/*
 * Holds integer view identifiers as public constants, listed in ascending numeric order with no
 * value repeated; four of them are blank finals that get their values in the static block.
 */
package app.widget;

public final class ViewIds {
    public static final int action_container = 2131361848;
    public static final int action_divider = 2131361850;
    public static final int action_image = 2131361851;
    public static final int action_text = 2131361857;
    public static final int actions = 2131361858;
    public static final int async = 2131361917;
    public static final int blocking = 2131361943;
    public static final int bottom = 2131361948;
    /**
     * This is a blank final, so Java requires the static block to assign it exactly once; its
     * value there still falls between the values of its neighbours in this list.
     */
    public static final int carousel_item_iv;
    public static final int chronometer = 2131362002;
    public static final int end = 2131362120;
    public static final int forever = 2131362211;
    public static final int glide_custom_view_target_tag = 2131362229;
    public static final int icon = 2131362266;
    public static final int icon_group = 2131362270;
    public static final int info = 2131362298;
    public static final int italic = 2131362307;
    public static final int item_touch_helper_previous_elevation = 2131362311;
    public static final int left = 2131362375;
    public static final int line1 = 2131362402;
    public static final int line3 = 2131362403;
    public static final int none = 2131362546;
    public static final int normal = 2131362548;
    public static final int notification_background = 2131362551;
    public static final int notification_main_column = 2131362552;
    public static final int notification_main_column_container = 2131362553;
    public static final int right = 2131362649;
    public static final int right_icon = 2131362654;
    public static final int right_side = 2131362655;
    /**
     * These three fields, like carousel_item_iv, are not compile-time constants, so code in other
     * classes reads them when ViewIds is loaded rather than copying the number in at compile time,
     * and they cannot be used as switch case labels.
     */
    public static final int search_back_view;
    public static final int search_clear_view;
    public static final int search_edit_text;
    public static final int start = 2131362770;
    public static final int tag_transition_group = 2131362809;
    public static final int tag_unhandled_key_event_manager = 2131362810;
    public static final int tag_unhandled_key_listeners = 2131362811;
    public static final int text = 2131362814;
    public static final int text2 = 2131362815;
    public static final int time = 2131362834;
    public static final int title = 2131362847;
    public static final int top = 2131362860;

    static {
        // Each assignment here is the only one its field gets; giving the value at the declaration
        // instead would make it a constant that callers copy at compile time.
        carousel_item_iv = 2131361991;
        search_back_view = 2131362688;
        search_clear_view = 2131362692;
        search_edit_text = 2131362695;
    }
}
