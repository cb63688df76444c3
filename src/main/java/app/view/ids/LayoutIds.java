package app.view.ids;

/** Layouts of the plain list pages (with or without pull-to-refresh) and of the tab strip items. */
public final class LayoutIds {
    public static final int refresh = app.R.layout.refresh;
    public static final int recycler_view = app.R.layout.recycler_view;
    public static final int network_error_view = app.R.layout.network_error_view;
    public static final int item_tab_history = app.R.layout.item_tab_history;
    public static final int item_tab_normal = app.R.layout.item_tab_normal;

    private LayoutIds() {
    }
}
