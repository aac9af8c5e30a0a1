package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shoveller.wxclean.view.SmoothCheckBox;

import java.util.List;

/**
 * The groups of similar pictures: one row a group, its pictures side by side, each with a box to pick
 * it for deletion. Each change of a box is told to the page's listener.
 */
public class SimilarImageAdapter extends BaseAdapter {
    private static final int THUMB_DP = 96;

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
        HorizontalScrollView scroller = convertView instanceof HorizontalScrollView
                ? (HorizontalScrollView) convertView : new HorizontalScrollView(context);
        scroller.removeAllViews();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
        int gap = size / 24;
        List<PhotoItem> photos = getItem(position).getItems();
        if (photos != null) {
            for (PhotoItem photo : photos) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(gap, gap, gap, gap);
                row.addView(photoView(photo), params);
            }
        }
        scroller.addView(row);
        return scroller;
    }

    private View photoView(final PhotoItem photo) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderProvider.getImageLoader(context).displayImage("file://" + photo.getPath(), image);
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final SmoothCheckBox checkBox = new SmoothCheckBox(context);
        checkBox.setChecked(photo.isChecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle(true);
                photo.setChecked(checkBox.isChecked());
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(checkBox, checkBox.isChecked());
                }
            }
        });
        int box = (int) (24 * context.getResources().getDisplayMetrics().density);
        frame.addView(checkBox, new FrameLayout.LayoutParams(box, box, Gravity.TOP | Gravity.END));
        return frame;
    }
}
