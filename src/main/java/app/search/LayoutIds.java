package app.search;

/** Layouts of the template search results: the list page, one result card and its loading view. */
public final class LayoutIds {
    public static final int fragment_base_recycler_view_with_swipe_refresh = app.R.layout.fragment_base_recycler_view_with_swipe_refresh;
    public static final int item_search_result = app.R.layout.item_search_result;
    public static final int layout_search_loading = app.R.layout.layout_search_loading;

    private LayoutIds() {
    }
}
