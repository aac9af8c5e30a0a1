/*
 * Converts between dp and pixels, loads and rescales bitmaps, and reads display metrics for the
 * app. Density, density dpi, screen width and screen height are read from the default display on
 * first use and kept in static fields, where zero means not yet read. resetMetrics zeroes them so
 * the next getter reads fresh values, for example after a configuration change. The dp helpers all
 * go through getDensity, and getStatusBarHeight fills a shared Rect. Two reflective helpers load a
 * class by a decoded name and change its state, ignoring the reflection failures they catch.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayUtils3 {
    public static final int SIZE_SMALL = 24;
    public static final int SIZE_MEDIUM = 32;
    public static final int SIZE_LARGE = 48;
    public static final int BUFFER_256K = 262144;
    public static final int BUFFER_320K = 327680;
    public static final int API_LEVEL_11 = 11;
    public static final int BUFFER_32M = 33554432;
    public static final int BUFFER_320K_ALT = 327680;
    private static float density;
    public static int defaultOrientation;
    public static int defaultRotation;
    private static int densityDpi;
    private static int screenHeight;
    private static int screenWidth;
    /**
     * Reused by every getStatusBarHeight call rather than allocated each time.
     */
    private static Rect visibleFrame;

    static {
        defaultOrientation = -1;
        defaultRotation = -1;
        visibleFrame = new Rect();
    }

    public static Bitmap loadBitmap(final Resources resources, final int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Full decode with inScaled set, so the decoder scales the bitmap to the screen density.
        // The density is then stamped from the app context's display metrics.
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inScaled = true;
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        bitmap.setDensity(AppContextHolder.getContext().getResources().getDisplayMetrics().densityDpi);
        return bitmap;
    }

    public static Bitmap loadBitmapUnscaled(final int n) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false the bitmap keeps the resource's pixel size, yet it is still tagged
        // with the screen dpi.
        options.inScaled = false;
        final Resources resources = AppContextHolder.getContext().getResources();
        final Bitmap bitmap = BitmapFactory.decodeResource(resources, n, options);
        bitmap.setDensity(resources.getDisplayMetrics().densityDpi);
        return bitmap;
    }

    public static void clearHiddenCaches() {
        try {
            // Reads a static field of the loaded class to get an instance, then sets three of its
            // fields to null. A caught failure at any step ends the work silently and leaves the
            // later fields untouched.
            final Class<?> targetClass = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""));
            final Field declaredField = targetClass.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            final Object instance = declaredField.get(null);
            final Field declaredField2 = targetClass.getDeclaredField(StringDecoder.decode(""));
            declaredField2.setAccessible(true);
            declaredField2.set(instance, null);
            final Field declaredField3 = targetClass.getDeclaredField(StringDecoder.decode(""));
            declaredField3.setAccessible(true);
            declaredField3.set(instance, null);
            final Field declaredField4 = targetClass.getDeclaredField(StringDecoder.decode(""));
            declaredField4.setAccessible(true);
            declaredField4.set(instance, null);
        } catch (ClassNotFoundException | SecurityException | IllegalArgumentException | IllegalAccessException
                | NoSuchFieldException | NullPointerException ex) {
            // Reflection failures are ignored.
        }
    }

    public static int dpToPx(final Context context, final int n) {
        // Rounds half up by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, giving 28.
        return (int)(n * getDensity(context) + 0.5f);
    }

    public static float dpToPxFloat(final Context context, final int n) {
        // Adds the same 0.5 but keeps the fraction, so 10 dp at density 2.75 returns 28.0 and 3 dp
        // returns 8.75.
        return n * getDensity(context) + 0.5f;
    }

    public static void enableHiddenApi() {
        // Returns at once on API level 10 or below. From 11 up it loads a class by a decoded name
        // and calls that class's static method taking one boolean, passing true.
        if (Build.VERSION.SDK_INT <= 10) {
            return;
        }
        try {
            final Class<?> targetClass = ClassLoader.getSystemClassLoader().loadClass(StringDecoder.decode(""));
            if (targetClass != null) {
                final Method declaredMethod = targetClass.getDeclaredMethod(StringDecoder.decode(""), Boolean.TYPE);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(null, true);
            }
        } catch (SecurityException | ClassNotFoundException | NoSuchMethodException | IllegalArgumentException
                | IllegalAccessException | InvocationTargetException ex) {
            // Reflection failures are ignored.
        }
    }

    public static float getDensity(final Context context) {
        // The context is used only on the first call after load or reset; later calls return the
        // cached value whatever context is passed.
        if (DisplayUtils3.density == 0.0f) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(displayMetrics);
            DisplayUtils3.density = displayMetrics.density;
        }
        return DisplayUtils3.density;
    }

    public static int getDensityDpi() {
        if (DisplayUtils3.densityDpi == 0) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)AppContextHolder.getContext().getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(displayMetrics);
            DisplayUtils3.densityDpi = displayMetrics.densityDpi;
        }
        return DisplayUtils3.densityDpi;
    }

    public static int getScreenHeight() {
        // Caches heightPixels as reported on the first call, so after a rotation the old value
        // stays until resetMetrics runs.
        if (DisplayUtils3.screenHeight == 0) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)AppContextHolder.getContext().getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(displayMetrics);
            DisplayUtils3.screenHeight = displayMetrics.heightPixels;
        }
        return DisplayUtils3.screenHeight;
    }

    public static int getScreenWidth(final Context context) {
        if (DisplayUtils3.screenWidth == 0) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay().getMetrics(displayMetrics);
            DisplayUtils3.screenWidth = displayMetrics.widthPixels;
        }
        return DisplayUtils3.screenWidth;
    }

    public static int getStatusBarHeight(final Activity activity) {
        int top = 0;
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(DisplayUtils3.visibleFrame);
            // Returns the top edge of the visible frame, which sits below the status bar. It
            // returns 0 when the activity is null or the top is not positive.
            if (DisplayUtils3.visibleFrame.top > 0) {
                top = DisplayUtils3.visibleFrame.top;
            }
        }
        return top;
    }

    public static void resetMetrics(final Configuration configuration) {
        // Zero is the not-read marker each getter checks, so clearing these fields makes the next
        // call query the display again.
        DisplayUtils3.density = 0.0f;
        DisplayUtils3.densityDpi = 0;
        DisplayUtils3.screenWidth = 0;
        DisplayUtils3.screenHeight = 0;
    }

    public static int pxToDp(final Context context, final int n) {
        // Rounds the same way: 28 px at density 2.75 is about 10.18 + 0.5, truncated to 10.
        return (int)(n / getDensity(context) + 0.5f);
    }

    public static Bitmap resizeBitmap(final Bitmap bitmap, final int n, final int n2, final Bitmap.Config config) {
        // A bitmap already at the target size is returned as is, without copying.
        if (bitmap != null && bitmap.getWidth() == n && bitmap.getHeight() == n2) {
            return bitmap;
        }
        // With a null bitmap, a non-positive size or a null config, the input comes back
        // unchanged, which is null when the bitmap was null.
        if (bitmap != null && n > 0 && n2 > 0 && config != null) {
            final Bitmap bitmap2 = Bitmap.createBitmap(n, n2, config);
            bitmap2.setDensity(bitmap.getDensity());
            final Canvas canvas = new Canvas(bitmap2);
            final Paint paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, n, n2), paint);
            // The source is recycled after drawing, so callers must stop using it and keep only
            // the returned bitmap.
            bitmap.recycle();
            return bitmap2;
        }
        return bitmap;
    }

    public static void setViewCacheEnabled(final View view, final boolean b) {
        if (view != null) {
            // One flag switches drawing, the drawing cache and, for view groups, child caching
            // together.
            view.setWillNotDraw(!b);
            view.setDrawingCacheEnabled(b);
            view.setWillNotCacheDrawing(!b);
            if (view instanceof ViewGroup) {
                ((ViewGroup)view).setAlwaysDrawnWithCacheEnabled(b);
            }
        }
    }

    public static int dipToPx(final Context context, final float n) {
        // Float form of dpToPx with the same half-up rounding, so 1.5 dp at density 2 gives 3.
        return (int)(n * getDensity(context) + 0.5f);
    }
}
