/*
 * Tree node of the clean list. A category holds selectable children, which are leaf CheckItems or
 * nested categories, and keeps their summed total and checked sizes. setEntries clears the
 * children, runs the load hook chain to add new ones, and then refresh recomputes the sums and
 * bound check boxes. A change in any child calls onItemCheckedChanged, which refreshes and climbs
 * to the parent. getCheckedItems collects the chosen CacheItems from the whole subtree.
 */
package app.ui;

import android.content.Context;
import android.widget.Checkable;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A junk category of the clean list (apks, ad files, leftovers, memory...) holding its checkable
 * children. Scan results are handed in by load(map); a category overrides the one of the
 * load hooks (load, loadItems, addUninstalledGroups, groupItems) it needs.
 */
public abstract class BaseCleanCategory implements SelectableItem {
    protected final Context context = BoostApplication.getInstance();
    protected final BaseCleanCategory parent;
    /** The children, under the names the categories use. */
    protected final List<SelectableItem> children = new ArrayList<>();
    /**
     * entries and items are the same list object as children, so a change through any name shows
     * in all three.
     */
    protected final List<SelectableItem> entries = children;
    protected final List<SelectableItem> items = children;
    protected boolean defaultChecked = true;
    protected boolean selected;
    protected boolean expandable;
    /**
     * Check boxes drawn for this category; refresh sets each one to whether all children are
     * checked.
     */
    private final Set<Checkable> views = new HashSet<>();
    private long totalSize;
    private long checkedSize;

    public BaseCleanCategory(BaseCleanCategory parent) {
        this.parent = parent;
    }

    /**
     * Each hook calls the next, so an override that does not call super cuts off the hooks after
     * it.
     */
    public void load(Map<FileType, List<CacheItem>> map) {
        loadItems(map);
    }

    public void loadItems(Map<FileType, List<CacheItem>> map) {
        addUninstalledGroups(map);
    }

    public void addUninstalledGroups(Map<FileType, List<CacheItem>> map) {
        groupItems(map);
    }

    public void groupItems(Map<FileType, List<CacheItem>> map) {
    }

    /** Replaces the children by those found in a new scan result. */
    public void setEntries(Map<FileType, List<CacheItem>> map) {
        children.clear();
        load(map);
        refresh();
    }

    public void addChild(SelectableItem child) {
        // A new child takes the category's default state; force false keeps the parent from being
        // told on every add.
        child.updateState(defaultChecked, false);
        children.add(child);
    }

    public void addEntry(SelectableItem child) {
        addChild(child);
    }

    public void addItem(SelectableItem child) {
        addChild(child);
    }

    public List<SelectableItem> getChildren() {
        return children;
    }

    public boolean hasItems() {
        return !children.isEmpty();
    }

    public boolean hasJunk() {
        return totalSize > 0;
    }

    /** Sums the sizes of all children and of the checked ones. */
    public void refresh() {
        long total = 0;
        long checked = 0;
        for (SelectableItem child : children) {
            total += child.getItemId();
            // getItemId is read as a child's total size and getTimestamp as its checked size; a
            // nested category answers with its own sums.
            checked += child.getTimestamp();
        }
        totalSize = total;
        checkedSize = checked;
        // An empty category never shows as fully checked.
        boolean allChecked = !children.isEmpty();
        for (SelectableItem child : children) {
            allChecked &= child.isChecked();
        }
        for (Checkable view : views) {
            view.setChecked(allChecked);
        }
    }

    public void onItemCheckedChanged() {
        refresh();
        if (parent != null) {
            parent.onItemCheckedChanged();
        }
    }

    /** The junk files of all checked children. */
    public ArrayList<CacheItem> getCheckedItems() {
        ArrayList<CacheItem> result = new ArrayList<>();
        for (SelectableItem child : children) {
            if (child instanceof BaseCleanCategory) {
                // A nested category is searched whatever its own state, so its checked leaves
                // count even when it is only partly checked.
                result.addAll(((BaseCleanCategory) child).getCheckedItems());
            } else if (child instanceof CheckItem && child.isChecked()) {
                result.add(((CheckItem) child).getItem());
            }
        }
        return result;
    }

    @Override
    public long getItemId() {
        return totalSize;
    }

    @Override
    public long getTimestamp() {
        return checkedSize;
    }

    @Override
    public String getStatus() {
        return SizeFormatter2.format(totalSize);
    }

    @Override
    public boolean isChecked() {
        // True only when every byte is checked and there is at least one: total 300 with checked
        // 300 is true, and total 0 is false.
        return checkedSize > 0 && checkedSize == totalSize;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void updateState(boolean checked, boolean force) {
        for (SelectableItem child : children) {
            child.updateState(checked, false);
        }
        // Children are told with force false, then one refresh and a single parent notification
        // cover them all.
        refresh();
        if (force && parent != null) {
            parent.onItemCheckedChanged();
        }
    }

    @Override
    public void bindCheckable(Checkable checkable) {
        if (checkable != null) views.add(checkable);
    }

    @Override
    public void unbindCheckable(Checkable checkable) {
        if (checkable != null) views.remove(checkable);
    }

    @Override
    public void reset() {
        views.clear();
    }

    @Override
    public int compareTo(SelectableItem other) {
        // Operands are reversed so larger totals sort first: 500 comes before 200.
        return Long.compare(other.getItemId(), getItemId());
    }
}
