/*
 * Drives an expandable list in two modes fixed at construction. Before the scan ends it lists
 * JunkGroup2 progress rows with no children and no boxes; after it, it lists the categories, their
 * child items and check boxes. A click goes through setGroupChecked or setChildChecked, which
 * update the items, copy the choice into the checkedStates table, redraw, then call the callback.
 * expandedStates, sizeList and checkedStates belong to the caller and are written in place.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The junk list of the clean page. While the scan runs each category shows the size found so far
 * (its JunkGroup2 row); once scanned, each category opens on its junk items, each with a check box,
 * and a category's box checks or unchecks all its items. Checked states are kept in the page's table
 * (category x item) and each change is told to the callback.
 */
public class JunkListAdapter extends BaseExpandableListAdapter {

    /** Told when the checked junk changes. */
    public interface AdapterCallback {
        void onSelectionChanged();
    }

    private final Context context;
    private final List<BaseCleanCategory> categories;
    private final List<JunkGroup2> groups;
    private final HashMap<Integer, Boolean> expandedStates;
    /**
     * Fixed for the adapter's life, so moving from scan to results takes a new adapter.
     */
    private final boolean scanned;
    /**
     * Indexed [category][child]; it may be smaller than the lists, see storeChecked.
     */
    private final boolean[][] checkedStates;
    private AdapterCallback callback;

    public JunkListAdapter(Context context, List<BaseCleanCategory> categories, List<JunkGroup2> groups,
            HashMap<Integer, Boolean> expandedStates, boolean scanned, ArrayList<Long> sizeList,
            boolean[][] checkedStates) {
        this.context = context;
        this.categories = categories;
        this.groups = groups;
        this.expandedStates = expandedStates;
        this.scanned = scanned;
        this.checkedStates = checkedStates;
        // Replaces what the caller's list held with each group's size; with 3 groups it ends with
        // 3 entries in group order.
        if (sizeList != null) {
            sizeList.clear();
            for (int i = 0; i < getGroupCount(); i++) {
                sizeList.add(groupSize(i));
            }
        }
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    private long groupSize(int groupPosition) {
        // After the scan a category's size is the value its getItemId returns.
        if (scanned) {
            return categories.get(groupPosition).getItemId();
        }
        // Before the scan a position past the progress rows counts as 0.
        return groupPosition < groups.size() ? groups.get(groupPosition).getSize() : 0L;
    }

    /** Size of all junk found. */
    public long getTotalSize() {
        long total = 0;
        // Sums the same per-group values groupSize gives the rows.
        for (int i = 0; i < getGroupCount(); i++) {
            total += groupSize(i);
        }
        return total;
    }

    /** Size of the checked junk; nothing is checked before the scan ends. */
    public long getCheckedSize() {
        if (!scanned) {
            return 0L;
        }
        long checked = 0;
        for (BaseCleanCategory category : categories) {
            // Each category's getTimestamp value is summed.
            checked += category.getTimestamp();
        }
        return checked;
    }

    /** The checked junk files of all categories. */
    public List<CacheItem> getCheckedItems() {
        List<CacheItem> items = new ArrayList<>();
        if (scanned) {
            for (BaseCleanCategory category : categories) {
                items.addAll(category.getCheckedItems());
            }
        }
        return items;
    }

    /** Lets go of the rows' check boxes and the callback when the page goes. */
    public void release() {
        for (BaseCleanCategory category : categories) {
            category.reset();
        }
        // With the callback dropped, later clicks only redraw.
        callback = null;
    }

    @Override
    public int getGroupCount() {
        // Before the scan only positions having both a category and a progress row are listed, so
        // getGroupView can index both lists; 5 categories and 3 rows give 3 groups.
        return scanned ? categories.size() : Math.min(categories.size(), groups.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No children before the scan, so groups cannot open onto items not yet found.
        return scanned ? categories.get(groupPosition).getChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return scanned ? categories.get(groupPosition) : groups.get(groupPosition);
    }

    @Override
    public SelectableItem getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which do not follow an item when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The state is kept by position in the map the caller owns.
        expandedStates.put(groupPosition, true);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        expandedStates.put(groupPosition, false);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BaseCleanCategory category = categories.get(groupPosition);
        String size;
        // Before the scan the size shows "..." until that category's progress row is marked
        // scanned.
        if (scanned || groups.get(groupPosition).isScanned()) {
            size = SizeFormatter2.format(groupSize(groupPosition));
        } else {
            size = "...";
        }
        // Group rows have no indent; child rows below use 24 dp.
        Row row = convertView instanceof Row ? (Row) convertView : new Row(context, 0);
        row.bind(category.getIcon(), category.getTitle(), size);
        // Before the scan the box keeps its initial GONE state.
        if (scanned) {
            row.checkBox.setVisibility(View.VISIBLE);
            row.checkBox.setChecked(category.isChecked());
            // Set on every bind, so a recycled row's box acts on the group it now shows.
            row.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setGroupChecked(groupPosition, ((CheckBox) v).isChecked());
                }
            });
        }
        return row;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        SelectableItem item = getChild(groupPosition, childPosition);
        Row row = convertView instanceof Row ? (Row) convertView : new Row(context, 24);
        row.bind(item.getIcon(), item.getTitle(), item.getStatus());
        // INVISIBLE rather than GONE keeps the box's space, so unselectable rows line up with the
        // others.
        row.checkBox.setVisibility(item.isSelectable() ? View.VISIBLE : View.INVISIBLE);
        row.checkBox.setChecked(item.isChecked());
        row.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChildChecked(groupPosition, childPosition, ((CheckBox) v).isChecked());
            }
        });
        return row;
    }

    private void setGroupChecked(int groupPosition, boolean checked) {
        BaseCleanCategory category = categories.get(groupPosition);
        category.updateState(checked, true);
        // Every child's cell in the table gets the same value, within the table's bounds.
        for (int i = 0; i < category.getChildren().size(); i++) {
            storeChecked(groupPosition, i, checked);
        }
        selectionChanged();
    }

    private void setChildChecked(int groupPosition, int childPosition, boolean checked) {
        getChild(groupPosition, childPosition).updateState(checked, true);
        // The category's refresh runs after the child is updated and before the redraw.
        categories.get(groupPosition).refresh();
        storeChecked(groupPosition, childPosition, checked);
        selectionChanged();
    }

    private void storeChecked(int groupPosition, int childPosition, boolean checked) {
        // Cells outside the table are skipped instead of throwing; a category with 4 children but
        // a table row of length 3 records only the first 3.
        if (groupPosition < checkedStates.length && childPosition < checkedStates[groupPosition].length) {
            checkedStates[groupPosition][childPosition] = checked;
        }
    }

    private void selectionChanged() {
        // Redraws every row so group and child boxes agree, then tells the callback if one is
        // still set.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onSelectionChanged();
        }
    }

    /** A row: icon, title, size and check box. */
    private static class Row extends LinearLayout {
        final ImageView iconView;
        final TextView titleView;
        final TextView sizeView;
        final CheckBox checkBox;

        Row(Context context, int indentDp) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // One dip in pixels, cut to an int: 2.625 becomes 2, so a 16 dp padding becomes 32 px.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            // Child rows start 16 + 24 = 40 dp from the left, group rows 16 dp.
            setPadding(dp * (16 + indentDp), dp * 8, dp * 16, dp * 8);
            iconView = new ImageView(context);
            addView(iconView, new LayoutParams(dp * 32, dp * 32));
            titleView = new TextView(context);
            addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            sizeView = new TextView(context);
            addView(sizeView);
            checkBox = new CheckBox(context);
            // Keeps the box from taking focus, so the row can still expand or be clicked.
            checkBox.setFocusable(false);
            // Hidden until getGroupView or getChildView shows it.
            checkBox.setVisibility(View.GONE);
            addView(checkBox);
        }

        void bind(Drawable icon, String title, String size) {
            iconView.setImageDrawable(icon);
            titleView.setText(title);
            sizeView.setText(size);
        }
    }
}
