/*
 * Binds a list of FileItem to RecyclerView rows that show the name, the size and a check box. The
 * adapter never changes the items itself. It reports each toggle by the user, with the row's
 * current position, to one listener, which is expected to update the model.
 */
package app.ui;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import java.io.File;
import java.util.List;

/** File list with a check box a row: name, size, and the tick reported with the row's position. */
public class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.ViewHolder> {

    /** Hears a row being ticked or unticked by the user. */
    public interface OnCheckChangedListener {
        void onCheckChanged(boolean value, int position);
    }

    /**
     * Kept as passed in, without a copy, so changes the caller makes show only after a notify
     * call.
     */
    private final List<FileItem> items;
    private final Context context;
    /**
     * Null until set; toggles are ignored until then.
     */
    private OnCheckChangedListener listener;

    public FileInfoAdapter(List<FileItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tool_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileItem item = items.get(position);
        File file = item.getFile();
        holder.name.setText(file.getName());
        // Folders show no size, and files show their length scaled to a unit, such as 1.5 MB.
        holder.size.setText(file.isDirectory() ? "" : Formatter.formatFileSize(context, file.length()));
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not report a toggle the user never made.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isChecked());
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            // The position is read when the box is clicked rather than captured at bind, because
            // inserts or removals may have moved the row since. NO_POSITION means the row is going
            // away, and the event is dropped.
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && listener != null) {
                listener.onCheckChanged(checked, at);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView size;

        ViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.cb_file_check);
            name = view.findViewById(R.id.tv_file_name);
            size = view.findViewById(R.id.tv_file_size);
        }
    }
}
