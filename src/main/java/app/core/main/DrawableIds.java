/*
 * Copies a fixed set of R.drawable ids into static final fields, so callers can name these
 * drawables through one class in app.core.main. Each field holds exactly the id whose name it
 * shares. The fields are two template tags, an item background, a play button, a loading image,
 * and then one field per text effect.
 */
package app.core.main;

import app.R;

/**
 * The drawable resource ids that its callers name; each field is the R.drawable id of the same name.
 */
public final class DrawableIds {

    /**
     * Every field is initialized from R.drawable, so renaming or deleting a drawable resource
     * breaks compilation here.
     */
    public static final int ic_template_tag_camera = R.drawable.ic_template_tag_camera;
    public static final int ic_template_tag_server = R.drawable.ic_template_tag_server;
    public static final int library_item_bg = R.drawable.library_item_bg;
    public static final int mv_btn_play_normal = R.drawable.mv_btn_play_normal;
    public static final int mv_loading = R.drawable.mv_loading;
    /**
     * The text-effect ids run in alphabetical order, one per effect; a new effect's drawable needs
     * a field of the same name here.
     */
    public static final int text_effect_boom_with_color = R.drawable.text_effect_boom_with_color;
    public static final int text_effect_border_chase = R.drawable.text_effect_border_chase;
    public static final int text_effect_butterfly = R.drawable.text_effect_butterfly;
    public static final int text_effect_fall = R.drawable.text_effect_fall;
    public static final int text_effect_filter_pop = R.drawable.text_effect_filter_pop;
    public static final int text_effect_flash = R.drawable.text_effect_flash;
    public static final int text_effect_glowing = R.drawable.text_effect_glowing;
    public static final int text_effect_heart_rush = R.drawable.text_effect_heart_rush;
    public static final int text_effect_hyper_color = R.drawable.text_effect_hyper_color;
    public static final int text_effect_jump = R.drawable.text_effect_jump;
    public static final int text_effect_neon_flash = R.drawable.text_effect_neon_flash;
    public static final int text_effect_normal = R.drawable.text_effect_normal;
    public static final int text_effect_random = R.drawable.text_effect_random;
    public static final int text_effect_rolling = R.drawable.text_effect_rolling;
    public static final int text_effect_shadow = R.drawable.text_effect_shadow;
    public static final int text_effect_shake = R.drawable.text_effect_shake;
    public static final int text_effect_swing = R.drawable.text_effect_swing;
    public static final int text_effect_wiggle = R.drawable.text_effect_wiggle;

    /**
     * The private constructor keeps this constants-only class from being instantiated outside it.
     */
    private DrawableIds() {
    }
}
