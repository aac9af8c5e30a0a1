/*
 * Builds one image request at a time in a chained style and hands it to the universal-image-loader
 * instance from ImageLoaderProvider. A caller gets a loader from with or from, sets the source
 * with a load overload, may replace the RequestOptions with apply, and calls an into overload
 * last. into reads whatever uri and options are set at that moment. Both into paths go through
 * displayOptions, which gives cached display options whose post-processor resizes and transforms
 * each decoded bitmap. The ImageView path lets the loader display the result; the Target2 path
 * asks the target for its size, then forwards the bitmap or the failure to it.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Loads an image from a url or a drawable id into an ImageView or a Target2, Glide style
 * (with/load/apply/into), through universal-image-loader.
 */
public final class ImageLoader3 {
    private final Context context;
    /**
     * Stays null until a load overload runs; into passes it to the loader as it stands.
     */
    private String uri;
    /**
     * Starts as a fresh RequestOptions so into works without apply; apply swaps the whole object
     * rather than merging into it.
     */
    private RequestOptions options = new RequestOptions();

    private ImageLoader3(Context context) {
        this.context = context;
    }

    public static ImageLoader3 with(Context context) {
        return new ImageLoader3(context);
    }

    public static ImageLoader3 from(View view) {
        return with(view.getContext());
    }

    /** Loads are bitmaps anyway. */
    public ImageLoader3 asBitmap() {
        return this;
    }

    public ImageLoader3 load(String url) {
        this.uri = url;
        return this;
    }

    public ImageLoader3 load(int drawableId) {
        this.uri = "drawable://" + drawableId;
        return this;
    }

    public ImageLoader3 apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        ImageLoaderProvider.getImageLoader(context).displayImage(uri, view, displayOptions(view));
    }

    public void into(final Target2<Bitmap> target) {
        target.getSize(new Target2.SizeCallback() {
            @Override
            public void onSizeReady(int width, int height) {
                // Any non-positive side, including Target2.SIZE_ORIGINAL, sends no size to
                // loadImage; only a target reporting both sides, such as 200 by 100, gets an
                // ImageSize.
                ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
                // A null view goes to displayOptions, so the post-processor sizes from
                // overrideSize or the bitmap itself, not from the width and height reported here.
                ImageLoaderProvider.getImageLoader(context).loadImage(uri, size, displayOptions(null),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                target.onResourceReady(loadedImage, null);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                target.onLoadFailed();
                            }
                        });
            }
        });
    }

    private DisplayImageOptions displayOptions(final ImageView view) {
        // Captured now, so a later apply on this loader does not change a load already handed to
        // the image loader.
        final RequestOptions requestOptions = options;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Each side is chosen in turn: overrideSize for both if positive, else the
                        // view's laid-out side if above zero, else the bitmap's. With no override,
                        // a view 300 wide and 0 high, and an 800 by 600 bitmap, the target is 300
                        // by 600.
                        int width = requestOptions.overrideSize > 0 ? requestOptions.overrideSize
                                : view != null && view.getWidth() > 0 ? view.getWidth() : bitmap.getWidth();
                        int height = requestOptions.overrideSize > 0 ? requestOptions.overrideSize
                                : view != null && view.getHeight() > 0 ? view.getHeight() : bitmap.getHeight();
                        return requestOptions.applyTransforms(bitmap, width, height);
                    }
                });
        // A placeholder id of 0 means none, so showImageOnLoading is only set for a real resource.
        if (requestOptions.placeholderId != 0) {
            builder.showImageOnLoading(requestOptions.placeholderId);
        }
        return builder.build();
    }
}
