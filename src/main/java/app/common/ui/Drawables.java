package app.common.ui;

import app.R;

/**
 * Drawable ids of the shared UI pieces.
 */
public final class Drawables {
    /** The shadow drawn left of a page while it is swiped back. */
    public static final int swipeback_shadow_left = R.drawable.swipeback_shadow_left;

    private Drawables() {
    }
}
