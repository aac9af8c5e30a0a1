/*
 * Background step of ImageLoader2.display for one view and hashed key. It tries the disk cache
 * first, falls back to the item's thumbnail, and puts any result in the memory cache. It then
 * posts ShowBitmapTask to the main thread and, for a thumbnail, posts SaveBitmapTask to write it
 * to disk. The view's tags decide whether the work is still wanted.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class ImageLoadTask implements Runnable {

    public final ImageLoader2 loader;
    public final ImageView view;
    public final String key;
    public final BitmapItem item;

    public ImageLoadTask(ImageLoader2 loader, ImageView view, String key, BitmapItem item) {
        this.loader = loader;
        this.view = view;
        this.key = key;
        this.item = item;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        // display sets this tag to true before queuing the task. If a later memory hit has set it
        // to false, the load is skipped.
        boolean isLoading = (boolean) (view.getTag(ImageLoader2.LOADING_TAG_KEY));

        if (isLoading) {
            Object url = view.getTag(ImageLoader2.URL_TAG_KEY);
            // The URL tag holds the latest key requested for this view. A mismatch means the view
            // has been rebound to another image, so this load is dropped.
            if (key.equals(url)) {
                bitmap = ImageLoader2.loadFromDisk(loader, key);
                Bitmap localBitmap = null;
                if (bitmap == null) {
                    bitmap = item.getThumbnail();
                    // localBitmap is set only when the bitmap came from the thumbnail, so only
                    // images that were not on disk get saved.
                    localBitmap = bitmap;
                }

                if (bitmap != null) {
                    ImageLoader2.getMemoryCache(loader).put(key, new SoftReference<Bitmap>(bitmap));
                    BackgroundExecutor.runOnMainThread(new ShowBitmapTask(this, bitmap));
                }

                if (localBitmap != null) {
                    BackgroundExecutor.runInBackground(new SaveBitmapTask(this, localBitmap));
                }
            }
        }

        // Runs on every path, so display can queue this view again for the same key.
        ImageLoader2.getPendingViews(loader).remove(view);
    }
}
