package app.common.core;

import app.R;

/**
 * The layout resource ids that its callers name; each field is the R.layout id of the same name.
 */
public final class LayoutIds {

    public static final int activity_music_choose = R.layout.activity_music_choose;
    public static final int popular_music = R.layout.popular_music;

    private LayoutIds() {
    }
}
