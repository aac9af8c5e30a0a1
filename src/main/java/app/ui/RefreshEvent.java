/*
 * An immutable event carrying one boolean, fixed at construction and read through isRefresh.
 */
package app.ui;

/** Posted when a list elsewhere must be reloaded (e.g. after the notification white list changed). */
public class RefreshEvent {

    private final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
