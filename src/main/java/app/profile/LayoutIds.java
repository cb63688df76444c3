/*
 * Collects profile layout resource ids into one holder class whose fields callers read instead of
 * R.layout directly; it keeps no state.
 */
package app.profile;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class LayoutIds {

    /**
     * Each initializer names its R.layout field directly, so a renamed or removed layout file
     * breaks the build at its line here.
     */
    public static final int activity_profile_big_avatar = R.layout.activity_profile_big_avatar;
    public static final int activity_profile_bio_editor = R.layout.activity_profile_bio_editor;
    public static final int album_ai_with_one_photo = R.layout.album_ai_with_one_photo;
    public static final int album_ai_with_three_photo = R.layout.album_ai_with_three_photo;
    public static final int album_ai_with_two_photo = R.layout.album_ai_with_two_photo;
    public static final int album_first_line_layout = R.layout.album_first_line_layout;
    public static final int album_one_photo_item = R.layout.album_one_photo_item;
    public static final int album_three_photo_item = R.layout.album_three_photo_item;
    public static final int album_two_photo_item = R.layout.album_two_photo_item;
    public static final int fragment_base_recycler_view_with_swipe_refresh = R.layout.fragment_base_recycler_view_with_swipe_refresh;
    public static final int fragment_profile_header = R.layout.fragment_profile_header;
    public static final int fragment_profile_tab_title = R.layout.fragment_profile_tab_title;
    public static final int fragment_profile_title = R.layout.fragment_profile_title;
    public static final int fragment_profile_title_international = R.layout.fragment_profile_title_international;
    public static final int item_profile_public_video = R.layout.item_profile_public_video;
    public static final int layout_profile_network_error = R.layout.layout_profile_network_error;
    /**
     * The fields are sorted by name, so a new layout has one clear place and a duplicate sits next
     * to its twin.
     */
    public static final int layout_profile_public_empty_tip = R.layout.layout_profile_public_empty_tip;

    /**
     * The constructor is private and empty so the holder is never instantiated; only its static
     * fields are meant to be used.
     */
    private LayoutIds() {
    }
}
