package app.yoda;

/** Colour resources of the web page's title bar; each field is the app.R.color id of the same name. */
public final class ColorRes {
    public static final int titleTextColor = app.R.color.titleTextColor;
    public static final int title_text_color = app.R.color.title_text_color;

    private ColorRes() {
    }
}
