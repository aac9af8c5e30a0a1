package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The pages of the picture viewer: one picture a page, fitted to the screen; a tap is told to the listener. */
public class ImagePagerAdapter extends PagerAdapter {

    /** Told where a picture was tapped. */
    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }

    private final Context context;
    private final List<ImageItem> images;
    private OnPhotoTapListener photoTapListener;

    public ImagePagerAdapter(Context context, List<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderProvider.getImageLoader(context).displayImage("file://" + images.get(position).getPath(), imageView);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every ACTION_UP counts as a tap, even after a drag. Positions are fractions of
                // the view, so a tap at 540,960 on a 1080x1920 view gives 0.5, 0.5.
                if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null) {
                    photoTapListener.onPhotoTap(imageView, event.getX() / v.getWidth(), event.getY() / v.getHeight());
                }
                // Returning true keeps every touch with this listener, so the ImageView's own
                // click handling never runs.
                return true;
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
