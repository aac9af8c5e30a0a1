/*
 * RecyclerView adapter over a list of FileItem2. Rows are built in code, and name and size are
 * read from the file on disk at bind time. Checkbox changes are sent to one listener with the
 * row's current adapter position. The adapter does not store the new checked state itself; the
 * listener or setAllChecked must update the items. getSelectedFiles then reads the items' checked
 * flags back out.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded files of a tab of the download clean page: name, size and a box. A change of a box is
 * told to the listener with the file's position.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.Holder> {

    public interface OnItemCheckedListener {
        void onCheckedChanged(CompoundButton buttonView, int id, boolean isChecked);
    }

    /**
     * Rows in display order. getItems returns this same list, so a caller that changes it must
     * also call a notify method.
     */
    private final List<FileItem2> items = new ArrayList<>();
    /**
     * Optional; while it is null, box changes are dropped.
     */
    private OnItemCheckedListener checkedListener;

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        checkedListener = listener;
    }

    public void addItem(FileItem2 item) {
        items.add(item);
        // Only the appended row is announced, so existing rows keep their views.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<FileItem2> newItems) {
        int start = items.size();
        items.addAll(newItems);
        // The insert starts at the old size: with 3 rows, adding 2 announces positions 3 and 4.
        notifyItemRangeInserted(start, newItems.size());
    }

    public FileItem2 getItem(int position) {
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<FileItem2> getItems() {
        return items;
    }

    /** Redraws the row of the file, found by its path. */
    public void updateItem(FileItem2 item) {
        // Matches by path and replaces the first match only; an item whose path is not in the list
        // changes nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPath().equals(item.getPath())) {
                items.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setAllChecked(boolean checked) {
        for (FileItem2 item : items) {
            item.setChecked(checked);
        }
        // Every row's box may change, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /** The checked files. */
    public List<File> getSelectedFiles() {
        // Builds Files from the paths of checked items; it does not check that they still exist.
        List<File> files = new ArrayList<>();
        for (FileItem2 item : items) {
            if (item.isChecked()) {
                files.add(new File(item.getPath()));
            }
        }
        return files;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        FileItem2 item = items.get(position);
        File file = new File(item.getPath());
        holder.nameView.setText(file.getName());
        // File.length gives 0 for a file that is gone, so a deleted file shows a size of 0.
        holder.sizeView.setText(SizeFormatter2.format(file.length()));
        // Removes the listener left over from the recycled holder's last row first; otherwise
        // setChecked would report this row's state as a user change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at click time because rows shift after inserts; NO_POSITION
                // means the holder is not bound to a row just then.
                int at = holder.getBindingAdapterPosition();
                if (checkedListener != null && at != RecyclerView.NO_POSITION) {
                    // Only the event is sent on; the item's checked flag stays as it was unless
                    // the listener updates it, and a rebind shows that flag.
                    checkedListener.onCheckedChanged(buttonView, at, isChecked);
                }
            }
        });
    }

    /**
     * Holds the views of one row: the name takes the free width with weight 1, then the size, then
     * the box.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView sizeView;
        final CheckBox checkBox;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp converted to pixels by truncation: density 3 gives 36 px of padding on every
            // side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            nameView = new TextView(context);
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            sizeView = new TextView(context);
            row.addView(sizeView);
            checkBox = new CheckBox(context);
            row.addView(checkBox);
        }
    }
}
