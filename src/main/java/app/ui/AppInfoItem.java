/*
 * Wraps a CacheItem as a checkable row that borrows its icon and label from the owning app.
 */
package app.ui;

import android.graphics.drawable.Drawable;

/** A junk entry that belongs to one app, shown with the app's icon and label. */
public class AppInfoItem extends CheckItem {

    private final AppInfo6 app;

    public AppInfoItem(CacheItem item, AppInfo6 app, BaseCleanCategory group) {
        super(item, group);
        this.app = app;
    }

    @Override
    public Drawable getIcon() {
        return app == null ? null : app.getIcon();
    }

    @Override
    public String getTitle() {
        String label = app == null ? null : app.getLabel();
        // Falls back to the item's own name when there is no app or its label is null or empty.
        return label == null || label.isEmpty() ? item.name : label;
    }
}
