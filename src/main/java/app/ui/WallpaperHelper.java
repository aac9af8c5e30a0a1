/*
 * Sets a bitmap as the system wallpaper on a background thread and reports the outcome to every
 * registered callback on the main thread. A SharedPreferences flag records success, so later
 * requests return false without trying. A failed attempt stores false and can be repeated.
 * isWallpaperSet reads the application context that requestWallpaper saves.
 */
package app.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sets the app's wallpaper image once: requestWallpaper starts setting it in the background and the
 * callbacks hear, on the main thread, whether it was set. Once set, it is not asked for again.
 */
public final class WallpaperHelper {
    private static final String PREFS = "wallpaper";
    /**
     * Copy-on-write, so callbacks can be added or removed from any thread, even while the
     * main-thread loop runs.
     */
    private static final List<WallpaperCallback> callbacks = new CopyOnWriteArrayList<>();
    private static volatile Context appContext;

    public interface WallpaperCallback {
        void onResult(boolean succeeded);
    }

    private WallpaperHelper() {
    }

    public static void addCallback(WallpaperCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(WallpaperCallback callback) {
        callbacks.remove(callback);
    }

    public static boolean isWallpaperSet() {
        Context context = appContext;
        // Before any requestWallpaper call there is no context, so this reports false.
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("set", false);
    }

    /** Starts setting the image as wallpaper; false when it is already set. requestCode tags the request. */
    public static boolean requestWallpaper(Activity activity, final int requestCode, final Bitmap bitmap) {
        // Saved first because isWallpaperSet reads it.
        appContext = activity.getApplicationContext();
        if (isWallpaperSet()) {
            return false;
        }
        final Context context = appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean succeeded;
                try {
                    // Any IOException or runtime exception from the system counts as a failure.
                    WallpaperManager.getInstance(context).setBitmap(bitmap);
                    succeeded = true;
                } catch (IOException | RuntimeException e) {
                    succeeded = false;
                }
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                // Stores the outcome together with requestCode; apply writes asynchronously.
                prefs.edit().putBoolean("set", succeeded).putInt("request", requestCode).apply();
                final boolean result = succeeded;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Every registered callback gets each result, not only the requester's.
                        for (WallpaperCallback callback : callbacks) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }, "wallpaper").start();
        return true;
    }
}
