package app.list.state;

/**
 * The state views of a list page (loading, error, empty, load-more and no-more footers) and the
 * page's lifecycle as they see it. BaseListFragment drives it while its page list loads. Each
 * hook does nothing unless a state view implements it: the lifecycle adapter beside it shows
 * nothing, the load-state helper wraps the list in inflated state layouts.
 */
public interface EmptyState {

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    /** True when the state view takes over the refresh (the list should not refresh itself). */
    default boolean shouldIntercept() {
        return false;
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onError(boolean refresh, Throwable t) {
    }

    /** A load started; more is true for a next page, false for the first page or a refresh. */
    default void showLoading(boolean more) {
    }

    default void hideLoading() {
    }

    /** Shows or removes a loading view over the list. */
    default void setLoading(boolean loading) {
    }

    default void showEmpty() {
    }

    default void hideEmpty() {
    }

    /** A load failed; more is true when it was a next page. */
    default void showError(boolean more, Throwable t) {
    }

    default void hideError() {
    }

    /** The list has more pages to load. */
    default void showLoadMore() {
    }

    /** The list has no more pages. */
    default void showNoMore() {
    }
}
