/*
 * The single callback a pull-to-refresh layout invokes, passing itself, when a refresh is pulled.
 */
package app.ui;

/** Told when a pull-to-refresh layout is pulled down to refresh. */
public interface RefreshCallback {
    void onRefresh(RefreshHost layout);
}
