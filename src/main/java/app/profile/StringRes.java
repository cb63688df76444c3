package app.profile;

/**
 * The color resource ids that its callers name; each field is the R.color id of the same name.
 */
public final class StringRes {

    public static final int no_pic_showed_color = R.color.no_pic_showed_color;
    public static final int no_pic_showed_with_cover_color = R.color.no_pic_showed_with_cover_color;
    public static final int profile_content_bg_color = R.color.profile_content_bg_color;

    private StringRes() {
    }
}
