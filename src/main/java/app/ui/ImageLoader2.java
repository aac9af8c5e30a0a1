/*
 * Loads bitmaps into ImageViews through two cache levels: an in-memory LRU of soft references and
 * a disk cache under the app's external cache directory, both keyed by a hash of the item's label.
 * display shows a memory hit at once. Otherwise it tags the view with the key, records it in
 * pendingViews and queues an ImageLoadTask, which reads the disk cache or the thumbnail and then
 * posts ShowBitmapTask and SaveBitmapTask. getInstance hands out one shared instance. Disk errors
 * are swallowed, so without a disk cache, images come only from memory or thumbnails.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader2 {

    /**
     * Counted in entries, since the LruCache is built without overriding sizeOf.
     */
    private static final int LRU_SIZE = 100;

    /**
     * 20 MiB (20 × 1024 × 1024 bytes), the size cap passed to DiskCache.open.
     */
    private static final long DISK_CACHE_SIZE = 20971520;
    private static final int CACHE_APP_VERSION = 0;
    private static final String DISK_CACHE_DIR_NAME = StringDecoder.decode("");
    private static final String CACHE_KEY_SUFFIX = StringDecoder.decode("");

    private static ImageLoader2 instance = null;
    private static Object INSTANCE_LOCK = new Object();

    // Resource ids reused as view tag keys
    public static int LOADING_TAG_KEY = R.drawable.ic_launcher_tiker;
    public static int URL_TAG_KEY = com.qq.e.R.string.app_name;

    private File diskCacheDir;
    private DiskCache diskCache = null;
    /**
     * Maps each view waiting on a load to the key it waits for. It is synchronized because display
     * and the background ImageLoadTask both touch it.
     */
    private Map<ImageView, String> pendingViews = Collections.synchronizedMap(new HashMap<ImageView, String>());
    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure. get() then
     * returns null, and display treats that as a miss.
     */
    private LruCache<String, SoftReference<Bitmap>> memoryCache = new LruCache<String, SoftReference<Bitmap>>(LRU_SIZE);

    /**
     * These static accessors give ImageLoadTask and SaveBitmapTask access to the loader's private
     * caches and disk methods.
     */
    public static Map<ImageView, String> getPendingViews(ImageLoader2 loader) {
        return loader.pendingViews;
    }

    public static Bitmap loadFromDisk(ImageLoader2 loader, String key) {
        return loader.readFromDisk(key);
    }

    public static LruCache<String, SoftReference<Bitmap>> getMemoryCache(ImageLoader2 loader) {
        return loader.memoryCache;
    }

    public static void saveBitmap(ImageLoader2 loader, String key, Bitmap bitmap) {
        loader.writeToDisk(key, bitmap);
    }

    /**
     * Writes the bitmap whether or not the key already has an entry, editing through the snapshot
     * when one exists. If no editor is obtained, nothing is written. Any exception is ignored, so
     * a failed save only leaves the entry missing.
     */
    private void writeToDisk(String key, Bitmap bitmap) {
        if (key == null || bitmap == null || diskCache == null) {
            return;
        }

        OutputStream outputStream = null;
        try {
            DiskCache.Snapshot snapshot = diskCache.get(key);
            DiskCache.Editor editor;

            if (snapshot == null) {
                editor = diskCache.edit(key);
            } else {
                snapshot.getInputStream(0).close();
                editor = snapshot.edit();
            }

            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                // PNG is lossless, so Android ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                editor.commit();
            }
            diskCache.flush();

        } catch (Exception ignored) {
        } finally {
            AdLoader.closeQuietly(outputStream);
        }
    }

    /**
     * Returns null when there is no disk cache, when the key has no entry, when reading throws
     * IOException, or when BitmapFactory cannot decode the stream. The stream is closed in every
     * case.
     */
    private Bitmap readFromDisk(String key) {
        InputStream inputStream = null;
        Bitmap bitmap = null;

        if (diskCache != null) {
            try {
                DiskCache.Snapshot snapshot = diskCache.get(key);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                AdLoader.closeQuietly(inputStream);
            }
        }

        return bitmap;
    }

    /**
     * Private constructor, so instances come only from getInstance.
     */
    private ImageLoader2() {
        initDiskCache();
    }

    public static ImageLoader2 getInstance() {
        // The lock keeps two threads from each creating an instance.
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new ImageLoader2();
            }
            return instance;
        }
    }

    /**
     * Opens the cache only when it is missing or closed, and builds diskCacheDir only once. If
     * getExternalCacheDir returns null, it returns with diskCache still null, and every disk read
     * and write is then skipped.
     */
    private void initDiskCache() {
        if (diskCache == null || diskCache.isClosed()) {
            try {

                if (diskCacheDir == null) {
                    File cache = BoostApplication.getInstance().getExternalCacheDir();
                    if (cache == null) return;
                    AdLoader.ensureDir(cache.getPath());
                    diskCacheDir = new File(cache, CACHE_KEY_SUFFIX);
                    AdLoader.ensureDir(diskCacheDir.getAbsolutePath());
                }

                // Each entry holds a single value (index 0 in the read and write paths), with
                // DISK_CACHE_SIZE as the byte cap.
                diskCache = DiskCache.open(diskCacheDir, 1, 1, DISK_CACHE_SIZE);
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Does nothing when the item, its label or the view is null.
     */
    public void display(ImageView imageView, Drawable defaultDrawable, BitmapItem item) {
        if (item == null) {
            return;
        }

        String url = item.label;

        if (url == null || imageView == null) {
            return;
        }

        // The hashed label is the one key used for the memory cache, the disk cache, the view tags
        // and pendingViews.
        url = AdLoader.hash(url);

        Bitmap bitmap = null;

        SoftReference<Bitmap> cache = memoryCache.get(url);

        if (cache != null) {
            bitmap = cache.get();
        }


        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // Setting the loading tag to false makes any ImageLoadTask still queued for this view
            // drop its result.
            imageView.setTag(LOADING_TAG_KEY, false);
        } else {
            String pendingUrl = pendingViews.get(imageView);

            // If this view is already waiting on the same key, a second load is not queued. A
            // different key replaces the map entry and the URL tag, so the earlier task's tag
            // check discards its result.
            if (url.equals(pendingUrl)) {
                return;
            }

            pendingViews.put(imageView, url);
            imageView.setTag(LOADING_TAG_KEY, true);
            imageView.setTag(URL_TAG_KEY, url);

            // The default drawable shows until the loaded bitmap replaces it.
            if (defaultDrawable != null) {
                imageView.setImageDrawable(defaultDrawable);
            }

            BackgroundExecutor.runInBackground(new ImageLoadTask(this, imageView, url, item));
        }
    }
}
