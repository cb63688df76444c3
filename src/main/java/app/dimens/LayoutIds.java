/*
 * Gives callers in this package constant names for layout resources, one field per layout, named
 * like its R.layout id. Nothing is inflated or checked here, so a layout removed from the
 * resources shows up as a compile error in this class.
 */
package app.dimens;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class LayoutIds {

    /**
     * Fields are kept in alphabetical order of resource name, which makes a missing or duplicate
     * entry easy to spot.
     */
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_home_none_tab = R.layout.activity_home_none_tab;
    public static final int activity_template_library = R.layout.activity_template_library;
    public static final int activity_video_feed = R.layout.activity_video_feed;
    public static final int fragment_base_recycler_view_with_swipe_refresh = R.layout.fragment_base_recycler_view_with_swipe_refresh;
    public static final int fragment_template_gallery = R.layout.fragment_template_gallery;
    public static final int fragment_template_library_tab = R.layout.fragment_template_library_tab;
    /**
     * fragment_template_tab and its _india counterpart are separate resources, so editing one
     * leaves the other unchanged.
     */
    public static final int fragment_template_tab = R.layout.fragment_template_tab;
    public static final int fragment_template_tab_india = R.layout.fragment_template_tab_india;
    public static final int fragment_video_feed = R.layout.fragment_video_feed;
    public static final int item_ad = R.layout.item_ad;
    public static final int item_banner = R.layout.item_banner;
    public static final int item_gallery_mv_template = R.layout.item_gallery_mv_template;
    public static final int item_home_recommend_feed = R.layout.item_home_recommend_feed;
    public static final int item_home_recommend_tag_feed = R.layout.item_home_recommend_tag_feed;
    public static final int item_home_template_double_feed = R.layout.item_home_template_double_feed;
    public static final int item_home_template_single_feed = R.layout.item_home_template_single_feed;
    public static final int item_template_tab_india = R.layout.item_template_tab_india;
    public static final int item_video_feed = R.layout.item_video_feed;
    public static final int layout_feature_empty_tip = R.layout.layout_feature_empty_tip;
    public static final int layout_library_tempty_tip = R.layout.layout_library_tempty_tip;
    public static final int network_error_view = R.layout.network_error_view;

    /**
     * The class holds only constants, so the private constructor keeps it from being instantiated.
     */
    private LayoutIds() {
    }
}
