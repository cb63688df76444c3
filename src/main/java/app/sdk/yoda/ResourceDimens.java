package app.sdk.yoda;

import app.R;

/** Dimensions of the web container. */
public final class ResourceDimens {
    public static final int titleBarHeight = R.dimen.titleBarHeight;

    private ResourceDimens() {
    }
}
