package app.sdk.yoda;

import app.R;

/** Layouts of the web container. */
public final class ResourceLayouts {
    public static final int layout_default_webview = R.layout.layout_default_webview;

    private ResourceLayouts() {
    }
}
