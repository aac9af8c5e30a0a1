/*
 * Binds a list of picked images to thumbnail rows, framing the row whose path equals selectedPath
 * and dimming the rest. A tap on a row sends the image's own pager position, not the row index, to
 * the registered listener with ACTION_SHOW. After setSelectedPath, the caller must trigger a
 * rebind for the frame to move.
 */
package app.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The strip of picked pictures under the viewer: the one shown in the pager is framed, and tapping a
 * thumbnail tells the listener which pager page to turn to.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    /** Action of a tap on a thumbnail: show that picture. */
    public static final int ACTION_SHOW = 0;

    /** Told which pager position was tapped, and the action. */
    public interface OnItemClickListener {
        void onItemClick(int position, int action);
    }

    private final List<ImageItem> items;
    private String selectedPath;
    private OnItemClickListener itemClickListener;

    public ThumbnailAdapter(List<ImageItem> items, String selectedPath) {
        // The list is stored as given, not copied, so later changes to it need a notify call.
        this.items = items;
        this.selectedPath = selectedPath;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Frames the thumbnail of the picture shown now. */
    public void setSelectedPath(String path) {
        selectedPath = path;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ImageSelectItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ImageItem item = items.get(position);
        ImageLoaderProvider.getImageLoader(holder.itemView.getContext())
                .displayImage("file://" + item.getPath(), holder.binding.imageView);
        // TextUtils.equals treats two nulls as equal, so while no path is selected, an image with
        // a null path would be framed.
        holder.itemView.setSelected(TextUtils.equals(item.getPath(), selectedPath));
        // The framed image is drawn at full opacity and the others at 60%.
        holder.binding.imageView.setAlpha(holder.itemView.isSelected() ? 1f : 0.6f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position stored on the image, which may differ from the row's
                    // adapter position.
                    itemClickListener.onItemClick(item.position, ACTION_SHOW);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageSelectItemBinding binding;

        Holder(ImageSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
