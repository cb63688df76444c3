package app.lib.main.home;

/** The animation resources the home screen's library transitions use. */
public final class AnimIds {
    public static final int slide_in_from_bottom = app.R.anim.slide_in_from_bottom;
    public static final int scale_down = app.R.anim.scale_down;

    private AnimIds() {
    }
}
