/*
 * Builds one horizontally scrolling row per PhotoGroup, with a square thumbnail for each PhotoItem
 * and a check box in the thumbnail's top-end corner. The PhotoItem objects hold the shared state.
 * A box click writes its new state into the item before the listener is called. Rows are always
 * rebuilt from the items, so boxes show the right state after views are recycled. A thumbnail tap
 * copies the whole group into ImageItem objects and starts the detail screen with them as an
 * extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.booster.ui.activity.GZCDetailSimilarImageActivity;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The groups of similar pictures: one row a group, its pictures side by side, each with a box to pick
 * it for deletion. Each change of a box is told to the page's listener; a tap on a picture opens the group in the
 * detail pager.
 */
public class SimilarImageAdapter extends BaseAdapter {
    private static final int THUMB_DP = 96;
    /** The detail page reads its pictures under its hidden extra key, which is empty in this build. */
    private static final String EXTRA_IMAGES = "";

    private final Context context;
    private final List<PhotoGroup> groups;
    private final SmoothCheckBox.OnCheckedChangeListener checkedListener;

    public SimilarImageAdapter(Context context, List<PhotoGroup> groups, SmoothCheckBox.OnCheckedChangeListener listener) {
        this.context = context;
        this.groups = groups;
        this.checkedListener = listener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public PhotoGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a scroller built here. Its old content is
        // dropped and a new row is built, so no thumbnail or listener of the previous group
        // survives.
        HorizontalScrollView scroller = convertView instanceof HorizontalScrollView
                ? (HorizontalScrollView) convertView : new HorizontalScrollView(context);
        scroller.removeAllViews();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 96 dp at density 2.0 gives 192 px per thumbnail, and the gap below gives 192 / 24 = 8 px
        // of margin on every side.
        int size = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
        int gap = size / 24;
        final List<PhotoItem> photos = getItem(position).getItems();
        // A group whose item list is null shows as an empty row instead of failing.
        if (photos != null) {
            for (PhotoItem photo : photos) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(gap, gap, gap, gap);
                View view = photoView(photo);
                // Every thumbnail of the group opens the same detail screen with the whole group,
                // not just the picture that was tapped.
                view.setOnClickListener(v -> openDetail(photos));
                row.addView(view, params);
            }
        }
        scroller.addView(row);
        return scroller;
    }

    private void openDetail(List<PhotoItem> photos) {
        ArrayList<ImageItem> images = new ArrayList<>();
        for (PhotoItem photo : photos) {
            // The third argument is the picture's index in the group, because images.size() is
            // read before the add: 0, 1, 2 and so on. The name is the last segment of the path.
            ImageItem image = new ImageItem(photo.getPath(), new File(photo.getPath()).getName(), images.size());
            // Copying the check state makes the detail screen start with the same picks as the
            // grid.
            image.setChecked(photo.isChecked());
            images.add(image);
        }
        Intent intent = new Intent(context, GZCDetailSimilarImageActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        context.startActivity(intent);
    }

    private View photoView(final PhotoItem photo) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path is turned into a file URI before it is handed to the image loader together with
        // the ImageView.
        ImageLoaderProvider.getImageLoader(context).displayImage("file://" + photo.getPath(), image);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final SmoothCheckBox checkBox = new SmoothCheckBox(context);
        // The box starts from the item's stored state, which is what keeps picks when rows are
        // rebuilt.
        checkBox.setChecked(photo.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is toggled by hand here. Its new state is copied into the item first, so
                // the model already holds it when the listener runs. A null listener only skips
                // the notice.
                checkBox.toggle(true);
                photo.setChecked(checkBox.isChecked());
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(checkBox, checkBox.isChecked());
                }
            }
        });
        // A 24 dp box (48 px at density 2) is pinned to the top-end corner, over the picture.
        int box = (int) (24 * context.getResources().getDisplayMetrics().density);
        frame.addView(checkBox, new FrameLayout.LayoutParams(box, box, Gravity.TOP | Gravity.END));
        return frame;
    }
}
