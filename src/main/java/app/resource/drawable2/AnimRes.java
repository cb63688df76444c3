package app.resource.drawable2;

import app.R;

/**
 * Window and dialog styles of the shared dialogs.
 */
public final class AnimRes {
    public static final int Theme_ListAlertDialog = R.style.Theme_ListAlertDialog;
    public static final int Theme_SlideOut = R.style.Theme_SlideOut;
    public static final int Theme_SlideOutUp = R.style.Theme_SlideOutUp;

    private AnimRes() {
    }
}
