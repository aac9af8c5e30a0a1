/*
 * Lists backup-page pictures in a grid and keeps each picture's pick state on its MediaItem. After
 * every change, publishSelection rebuilds the set of picked items from those flags and pushes it
 * to a LiveData. A tap on the box or its layout goes through toggle. toggle flips the flag,
 * rebinds only that row through a payload, republishes the set and tells the optional
 * SelectionListener. Whether a picture is already backed up is checked per bind, by looking for a
 * file of the same name in the backup folder.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.ui.activity.GZCDetailSimilarImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The pictures of the backup page in a grid: each can be picked for backup with its box, and one
 * already in the backup folder is marked. The picked pictures are published as a live set. A tap on a picture opens
 * the viewer over all the pictures of the page, where they can be picked and recovered too.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> {

    /** Told each time the user picks or unpicks a picture. */
    public interface SelectionListener {
        void onSelectionToggled(boolean selected);
    }

    /** The viewer reads its mode under its hidden extra key; the picture-recovery mode is the empty value. */
    private static final String EXTRA_MODE = "";
    private static final String MODE_RECOVERY = "";

    private final String backupPath;
    /**
     * A copy owned by the adapter: setItems replaces its contents, so the caller's list can change
     * afterwards without touching the grid.
     */
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * Starts as an empty set, so observers get a value before any items arrive.
     */
    private final MutableLiveData<HashSet<MediaItem>> selection = new MutableLiveData<>(new HashSet<MediaItem>());
    private SelectionListener selectionListener;

    public PictureAdapter(String backupPath) {
        this.backupPath = backupPath;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public LiveData<HashSet<MediaItem>> getSelection() {
        return selection;
    }

    public void setItems(List<MediaItem> pictures) {
        items.clear();
        items.addAll(pictures);
        notifyDataSetChanged();
        // Recomputes the set from the new items' own flags, so pictures that arrive already picked
        // are counted at once.
        publishSelection();
    }

    /** Unpicks every picture. */
    public void clearSelection() {
        for (MediaItem item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
        publishSelection();
    }

    private void publishSelection() {
        // Builds a new set each time instead of editing the old one, so every publish hands
        // observers a distinct value. With 40 items of which 3 are picked, the set holds those 3.
        HashSet<MediaItem> picked = new HashSet<>();
        for (MediaItem item : items) {
            if (item.isSelected()) {
                picked.add(item);
            }
        }
        selection.setValue(picked);
    }

    private void toggle(int position) {
        // Ignores positions outside the list, including the -1 that getBindingAdapterPosition
        // returns for a holder no longer bound.
        if (position < 0 || position >= items.size()) {
            return;
        }
        MediaItem item = items.get(position);
        item.setSelected(!item.isSelected());
        // Passing the item as a payload sends the rebind to the payload overload, which only
        // redraws the box with animation instead of reloading the image.
        notifyItemChanged(position, item);
        publishSelection();
        if (selectionListener != null) {
            // The listener gets the state after the flip: true for a new pick, false for a removed
            // one.
            selectionListener.onSelectionToggled(item.isSelected());
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(PicBackUpItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaItem item = items.get(position);
        ImageLoaderProvider.getImageLoader(holder.itemView.getContext())
                .displayImage("file://" + item.getPath(), holder.binding.image);
        // Checks the disk for a same-named file on every full bind. With no backup path the marker
        // is always hidden.
        boolean backedUp = backupPath != null && new File(backupPath, item.getName()).exists();
        holder.binding.imageRecovery.setVisibility(backedUp ? View.VISIBLE : View.GONE);
        bindSelection(holder, item, false);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        // No payload, or a position past the end, falls back to the full bind.
        if (payloads.isEmpty() || position >= items.size()) {
            onBindViewHolder(holder, position);
            return;
        }
        // a picture picked elsewhere (the viewer) or here: only its box changes
        bindSelection(holder, items.get(position), true);
        // Republishes on every payload bind, so the set is rebuilt again after toggle has already
        // published it.
        publishSelection();
    }

    private void bindSelection(Holder holder, MediaItem item, boolean animate) {
        // The boolean passes the animate choice to the box: false on a full bind, true when only
        // the pick changed.
        holder.binding.checkBox.setChecked(item.isSelected(), animate);
        // topView is shown only over picked pictures.
        holder.binding.topView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final PicBackUpItemBinding binding;

        Holder(PicBackUpItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One listener serves both the layout and the box, so both toggle the same way. The
            // position is read at click time, not bind time.
            View.OnClickListener toggleListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(getBindingAdapterPosition());
                }
            };
            binding.checkLayout.setOnClickListener(toggleListener);
            binding.checkBox.setOnClickListener(toggleListener);
            binding.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, GZCDetailSimilarImageActivity.class);
                    intent.putExtra(EXTRA_MODE, MODE_RECOVERY);
                    // The viewer is opened with only the mode extra; no picture or position is put
                    // in the intent here.
                    context.startActivity(intent);
                }
            });
        }
    }
}
