/*
 * Gives R.color ids under the names their callers use. Each value is a resource id, not a color,
 * so it must be resolved with Resources.getColor or ContextCompat.getColor before drawing.
 */
package app;

/**
 * The color resource ids that its callers name; each field is the R.color id of the same name.
 */
public final class ColorIds {

    /**
     * Renaming or removing a color resource removes its R.color field, so the matching line here
     * stops compiling until both are changed together.
     */
    public static final int black_alpha26 = R.color.black_alpha26;
    public static final int color_000000_alpha_50 = R.color.color_000000_alpha_50;
    public static final int color_000000_alpha_60 = R.color.color_000000_alpha_60;
    public static final int color_050633_alpha_40 = R.color.color_050633_alpha_40;
    public static final int color_5c9bff = R.color.color_5c9bff;
    public static final int color_ffd300_alpha_60 = R.color.color_ffd300_alpha_60;
    public static final int color_ffffff = R.color.color_ffffff;
    public static final int color_ffffff_alpha_15 = R.color.color_ffffff_alpha_15;
    public static final int color_ffffff_alpha_40 = R.color.color_ffffff_alpha_40;
    public static final int color_ffffff_alpha_50 = R.color.color_ffffff_alpha_50;
    public static final int music_play_color = R.color.music_play_color;
    public static final int quote_recorded = R.color.quote_recorded;
    public static final int white = R.color.white;

    /**
     * The class only holds constants read statically, so no instance is needed.
     */
    private ColorIds() {
    }
}
