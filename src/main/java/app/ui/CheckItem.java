/*
 * Presents one CacheItem as a selectable row inside a BaseCleanCategory. The item's enabled flag
 * is the checked state, and it is copied onto every bound Checkable view. The id is the item's
 * lastModified value, and getTimestamp returns it only while the row is checked.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class CheckItem implements SelectableItem {

    public final CacheItem item;
    public final BaseCleanCategory group;
    /**
     * A set, so binding the same view twice keeps one entry.
     */
    private final Set<Checkable> views = new HashSet<>();

    @Override
    public void updateState(boolean checked, boolean force) {
        item.enabled = checked;
        for (Checkable c : views) {
            if (c.isChecked() != checked) {
                c.setChecked(checked);
            }
        }
        if (force) {
            group.onItemCheckedChanged();
        }
    }

    @Override
    public void reset() {
        views.clear();
    }

    @Override
    public int compareTo(SelectableItem other) {
        if (other instanceof CheckItem) {
            return Long.compare(((CheckItem) other).getItemId(), this.getItemId());
        }
        return 1;
    }

    @Override
    public void bindCheckable(Checkable checkable) {
        if (checkable != null) views.add(checkable);
    }

    public CacheItem getItem() {
        return item;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public long getItemId() {
        return item.lastModified;
    }

    @Override
    public void unbindCheckable(Checkable checkable) {
        if (checkable != null) views.remove(checkable);
    }

    @Override
    public long getTimestamp() {
        if (isChecked()) {
            return getItemId();
        } else return 0;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getStatus() {
        // Formats the id (lastModified) through SizeFormatter2.
        return SizeFormatter2.format(getItemId());
    }

    @Override
    public String getTitle() {
        return item.name;
    }

    @Override
    public boolean isChecked() {
        return item.enabled;
    }

    public CheckItem(CacheItem item, BaseCleanCategory group) {
        this.item = item;
        this.group = group;
    }
}
