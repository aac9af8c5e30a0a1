/*
 * Backs a list of file groups, one row per group. setData copies the caller's groups into its own
 * list, getView binds each row to a group, and a row's box sets the selected flag on every
 * TaskItem of its group. Sizes are never cached: every call reads the lengths of the files on
 * disk, so they follow deletions. After each box click the adapter redraws and reports the
 * selected total to the hosting page.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The short-video apps of the short-video clean page: one row an app, with its icon, name and the size
 * of its video files, and a box that picks or unpicks all of them. Each change tells the page the size
 * now picked.
 */
public class JunkAdapter extends BaseAdapter {

    /** Told the size of the picked files after each change. */
    public interface UsageListener {
        void onMemoryUsage(long size);
    }

    private final Context context;
    private final UsageListener usageListener;
    /**
     * The adapter's own list of groups; the groups and their items are the caller's objects,
     * shared.
     */
    private final List<FileGroup> groups = new ArrayList<>();

    /** The page showing the list is told the picked size when it is a UsageListener. */
    public JunkAdapter(Context context) {
        this.context = context;
        // Null when the context does not implement UsageListener, in which case clicks only
        // redraw.
        this.usageListener = context instanceof UsageListener ? (UsageListener) context : null;
    }

    public void setData(List<FileGroup> data) {
        // Clearing first means null data leaves the list empty.
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Size of the picked files, or of all files. */
    public long calculateSize(boolean selectedOnly) {
        long size = 0;
        for (FileGroup group : groups) {
            // Each call reads every file's length again, so the result follows files deleted
            // since.
            size += groupSize(group, selectedOnly);
        }
        return size;
    }

    private static long groupSize(FileGroup group, boolean selectedOnly) {
        long size = 0;
        for (TaskItem item : group.getItems()) {
            if (!selectedOnly || item.isSelected()) {
                // A file that no longer exists has length 0 and adds nothing.
                size += new File(item.getPath()).length();
            }
        }
        return size;
    }

    /** Whether no app has any file left. */
    public boolean isDataEmpty() {
        // A group with items counts even when none of them is selected.
        for (FileGroup group : groups) {
            if (!group.getItems().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static boolean allSelected(FileGroup group) {
        for (TaskItem item : group.getItems()) {
            if (!item.isSelected()) {
                return false;
            }
        }
        // Reached when no item was unselected; an empty group gives false, so its box is never
        // shown checked.
        return !group.getItems().isEmpty();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public FileGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FileGroup group = getItem(position);
        // A recycled view is reused only when it is this adapter's Row; anything else gets a new
        // one.
        Row row = convertView instanceof Row ? (Row) convertView : new Row(context);
        // Zero means no icon; clearing it stops a recycled row showing the previous group's icon.
        if (group.getIconRes() != 0) {
            row.iconView.setImageResource(group.getIconRes());
        } else {
            row.iconView.setImageDrawable(null);
        }
        row.nameView.setText(group.getName());
        // Shows the size of every file of the group, picked or not.
        row.sizeView.setText(SizeFormatter3.formatSize(groupSize(group, false)));
        row.checkBox.setChecked(allSelected(group));
        // Set on every bind, so a recycled box acts on the group it now shows.
        row.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its state is the new choice
                // for all the group's items.
                boolean selected = ((CheckBox) v).isChecked();
                for (TaskItem item : group.getItems()) {
                    item.setSelected(selected);
                }
                // Redraws so every row's box matches its items.
                notifyDataSetChanged();
                if (usageListener != null) {
                    usageListener.onMemoryUsage(calculateSize(true));
                }
            }
        });
        return row;
    }

    /** A row: app icon, name, size and box. */
    private static class Row extends LinearLayout {
        final ImageView iconView;
        final TextView nameView;
        final TextView sizeView;
        final CheckBox checkBox;

        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            // The density is cut to an int, so 2.75 becomes 2 and a 16 dp padding becomes 32 px.
            int dp = (int) context.getResources().getDisplayMetrics().density;
            setPadding(dp * 16, dp * 12, dp * 16, dp * 12);
            iconView = new ImageView(context);
            addView(iconView, new LayoutParams(dp * 36, dp * 36));
            nameView = new TextView(context);
            addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            sizeView = new TextView(context);
            addView(sizeView);
            checkBox = new CheckBox(context);
            // Keeps the box from taking focus, so the row itself can still be clicked in the list.
            checkBox.setFocusable(false);
            addView(checkBox);
        }
    }
}
