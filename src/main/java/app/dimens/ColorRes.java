/*
 * Gives callers in this package constant names for colour resources; each field only copies the
 * generated R.color id, so a colour is changed in the resources, not here.
 */
package app.dimens;

/**
 * The color resource ids that its callers name; each field is the R.color id of the same name.
 */
public final class ColorRes {

    /**
     * Field names match the resource names exactly, so a renamed or removed colour resource fails
     * compilation here first.
     */
    public static final int color_000000_alpha_40 = R.color.color_000000_alpha_40;
    public static final int color_121212 = R.color.color_121212;
    public static final int color_9e9e9e = R.color.color_9e9e9e;
    public static final int color_ffffff = R.color.color_ffffff;
    public static final int color_ffffff_alpha_50 = R.color.color_ffffff_alpha_50;
    public static final int gallery_badge_bg_normal = R.color.gallery_badge_bg_normal;
    public static final int gallery_badge_bg_selected = R.color.gallery_badge_bg_selected;
    public static final int gallery_border_normal = R.color.gallery_border_normal;
    public static final int gallery_border_selected = R.color.gallery_border_selected;
    public static final int home_tab_text_color = R.color.home_tab_text_color;
    public static final int home_tab_text_color_india = R.color.home_tab_text_color_india;
    public static final int home_tab_text_color_on_gallery = R.color.home_tab_text_color_on_gallery;
    public static final int no_pic_showed_color = R.color.no_pic_showed_color;
    public static final int notice_tip_bg_color = R.color.notice_tip_bg_color;

    /**
     * The class holds only constants, so the private constructor keeps it from being instantiated.
     */
    private ColorRes() {
    }
}
