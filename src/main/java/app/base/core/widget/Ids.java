package app.base.core.widget;

import app.R;

/**
 * The view ids inside one tab of the simple tab host: its title and its indicator bar.
 */
public final class Ids {

    public static final int tv_tab = R.id.tv_tab;

    public static final int indicator = R.id.indicator;

    private Ids() {
    }
}
