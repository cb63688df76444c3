package app.base.main.follow;

/**
 * Layout resource ids of the follow tabs; each field is the app's R.layout id of the same name.
 */
public final class LayoutResources {
    private LayoutResources() {
    }

    public static final int fragment_follow_tab = app.R.layout.fragment_follow_tab;
}
