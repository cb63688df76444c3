package app.yoda;

/** Dimension resources of the web page's title bar; each field is the app.R.dimen id of the same name. */
public final class DimenRes {
    public static final int titleTextSize = app.R.dimen.titleTextSize;
    public static final int textPadLeftRight = app.R.dimen.textPadLeftRight;
    public static final int buttonTextSize = app.R.dimen.buttonTextSize;

    private DimenRes() {
    }
}
