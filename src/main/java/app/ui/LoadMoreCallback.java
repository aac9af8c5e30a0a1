/*
 * Implemented by whoever loads the next page; it receives the layout that was pulled.
 */
package app.ui;

/** Told when a pull-to-refresh layout is pulled up to load more. */
public interface LoadMoreCallback {
    void onLoadMore(RefreshHost layout);
}
