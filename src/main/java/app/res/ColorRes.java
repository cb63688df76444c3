package app.res;

import app.R;

/**
 * The color resource ids that its callers name; each field is the R.color id of the same name.
 */
public final class ColorRes {

    public static final int color_ffffff = R.color.color_ffffff;
    public static final int color_ffffff_alpha_30 = R.color.color_ffffff_alpha_30;

    private ColorRes() {
    }
}
