package app.base.core.widget;

import app.R;

/**
 * The colour resource ids the simple tab host reads: white for the selected title, 60% white for
 * the others.
 */
public final class Colors {

    public static final int white = R.color.white;

    public static final int white_alpha60 = R.color.base_white_alpha60;

    private Colors() {
    }
}
