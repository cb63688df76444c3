package app.base.middleware.azeroth;

import app.R;

/** Styleable attributes of the SDK upgrade dialog's views. */
public final class AzerothStyleables {
    public static final int[] AzerothMaxHeightListView = R.styleable.AzerothMaxHeightListView;
    public static final int AzerothMaxHeightListView_max_height_list_view =
            R.styleable.AzerothMaxHeightListView_max_height_list_view;

    private AzerothStyleables() {
    }
}
