package app.base.core.widget;

import app.R;

/**
 * The drawable resource ids of the simple tab host: the default bar under the selected tab.
 */
public final class Drawables {

    public static final int simple_indicator = R.drawable.base_simple_indicator;

    private Drawables() {
    }
}
