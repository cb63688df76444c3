package app.list;

/** Layouts of the list screens in this package's callers (the country picker). */
public final class LayoutIds {
    public static final int activity_pick = app.R.layout.activity_pick;

    private LayoutIds() {
    }
}
