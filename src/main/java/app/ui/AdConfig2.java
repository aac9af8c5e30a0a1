/*
 * Static helpers for screen-based ad sizing and app version lookup. They turn dp into pixels, read
 * the device screen's pixel size, and size a full-width 16:9 express ad in dp. They also read the
 * app's version code through the package manager of the context AdSdk holds. Nothing is cached:
 * every call reads the display metrics or package info again.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/** Screen and app figures the ad requests are sized and tagged with. */
public final class AdConfig2 {

    private AdConfig2() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Resources.getSystem() needs no context, so these two work before any activity exists.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Height in dp of an express ad as wide as the screen, in the 16:9 shape of its image. */
    public static int getExpressHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Width in pixels over density gives the width in dp, then 9/16 of it. For example, 1080
        // px at density 3 is 360 dp wide, and 3240 / 16 = 202.5 is cut to 202 by the cast.
        return (int) (metrics.widthPixels / metrics.density * 9 / 16);
    }

    public static int getAdHeight() {
        return getExpressHeight();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return 0;
        }
        // From API 28 the long version code is read and cut to int; before that the int field is
        // read. Zero comes back when AdSdk holds no context or the package is not found.
        return Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
    }

    /** The build number of an Android app is its version code. */
    public static int getBuildNumber() {
        return getVersionCode();
    }

    private static PackageInfo packageInfo() {
        Context context = AdSdk.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
