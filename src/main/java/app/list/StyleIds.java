package app.list;

/** Themes the list screens set before their content. */
public final class StyleIds {
    /** No action bar, no status bar. */
    public static final int FullScreen = app.R.style.FullScreen;

    private StyleIds() {
    }
}
