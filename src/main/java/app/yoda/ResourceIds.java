/*
 * Mirrors app.R view ids as constants of this package, so web page code can find its views by
 * these names.
 */
package app.yoda;

import app.R;

/** View ids of the web page layouts (activity_webview / layout_default_webview). */
public final class ResourceIds {
    public static final int yoda_root = R.id.yoda_root;
    public static final int yoda_web_view = R.id.yoda_web_view;
    public static final int title_layout = R.id.title_layout;
    public static final int status_space = R.id.status_space;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int error_layout = R.id.error_layout;
    public static final int retry_btn = R.id.retry_btn;

    /**
     * Holds only constants, so no instance is ever made.
     */
    private ResourceIds() {
    }
}
