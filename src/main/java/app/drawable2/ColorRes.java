package app.drawable2;

/** Colours of the search tag chips (TagStyle): the chip fill in the light and in the dark theme. */
public final class ColorRes {
    public static final int color_efefef = app.R.color.color_efefef;
    public static final int color_4d32548a = app.R.color.color_4d32548a;

    private ColorRes() {
    }
}
