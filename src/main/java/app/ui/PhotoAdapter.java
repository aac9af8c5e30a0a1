/*
 * Shows a list of PhotoBean items as a grid of square, center-cropped thumbnails, each with a
 * check box in its top-end corner. Selection lives on each PhotoBean: tapping the cell toggles it
 * and asks for a rebind, tapping the box copies its new state in, and every bind reads that state
 * back into the box.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shoveller.wxclean.bean.PhotoBean;

import java.util.List;

/**
 * The photos of one day of the WeChat file page, in a grid: square thumbnails, each with a box to pick
 * it. The day list's listener has nothing to be told yet, so picks stay on the photos themselves.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private final Context context;
    /**
     * May be null, which getItemCount reports as an empty grid.
     */
    private List<PhotoBean> photos;

    public PhotoAdapter(Context context, List<PhotoBean> photos, PhotoListener<PhotoBean> listener) {
        this.context = context;
        this.photos = photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        // Only swaps the reference; no notify call is made here, so the grid keeps showing the old
        // rows until the caller notifies the adapter.
        this.photos = photos;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so when the list changes an id follows the slot, not
        // the photo.
        return position;
    }

    @Override
    public int getItemCount() {
        return photos == null ? 0 : photos.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is a third of the parent's measured width, 360 px for a 1080 px parent; before
        // the parent is measured the width is 0 and Holder falls back to a wrap-content height.
        return new Holder(context, parent.getMeasuredWidth() / 3);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PhotoBean photo = photos.get(position);
        ImageLoaderProvider.getImageLoader(context).displayImage("file://" + photo.getPath(), holder.imageView);
        // Cleared before setChecked, so setting a recycled box from this photo cannot fire a
        // listener still on the holder.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(photo.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photo.setSelected(!photo.isSelected());
                // The rebind redraws the box from the toggled bean; indexOf finds the photo by
                // equality, taking the first match if it occurs twice.
                notifyItemChanged(photos.indexOf(photo));
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already flipped itself, so only the bean is updated and no rebind is
                // needed.
                photo.setSelected(((CheckBox) v).isChecked());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final CheckBox checkBox;

        Holder(Context context, int size) {
            super(new FrameLayout(context));
            FrameLayout cell = (FrameLayout) itemView;
            int side = size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width fills the cell's span and height is the computed side, so cells are square
            // only when the span width equals that side.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            checkBox = new CheckBox(context);
            cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
