/*
 * Configures the shared Universal Image Loader singleton the first time it is requested, with a
 * disk cache in a directory obtained from StorageUtils. If disable runs before that first request,
 * configuration is skipped and the unconfigured singleton is returned.
 */
package app.ui;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片加载器对象构造
 **/

public class ImageLoaderProvider {
    private static boolean enabled = true;
    private static boolean initialized = false;
    public static void disable(){
        enabled = false;
    }
    public static ImageLoader getImageLoader(final Context context) {
        // The flags are checked again under the class lock, so threads that arrive together
        // configure the loader at most once.
        if(enabled && !initialized) {
            synchronized (ImageLoaderProvider.class) {
                if (enabled && !initialized) {
                    initImageLoader(context);
                    initialized = true;
                }
            }
        }
        return ImageLoader.getInstance();
    }

    private static void initImageLoader(final Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, StringDecoder.decode(""));
        // diskCacheSize is 10 MB (10 * 1024 * 1024 = 10,485,760 bytes), and an UnlimitedDiskCache
        // on the same builder is also given.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCacheSize(10 * 1024 * 1024)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }
}
