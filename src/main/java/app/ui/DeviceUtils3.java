/*
 * Answers yes/no questions about the device from Android build properties, SDK level, screen
 * density, package manager state and one permission. The static initializer evaluates every build
 * comparison once at class load and stores the results in public flags, which isSpecialBrand and
 * other callers read later. Every comparison value comes from StringDecoder. Methods that take no
 * Context use the BoostApplication instance for the package manager.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.app.booster.app.BoostApplication;

public class DeviceUtils3 {
    /**
     * Not final, unlike the other flags, so it can be reassigned after class load; false when
     * Build.DEVICE is empty.
     */
    public static boolean deviceMatchesPrefix = false;
    public static final boolean deviceFlagD;

    // Compares the build's device, id, product and model against fixed values.
    static {
        // Java allows this block to assign the final fields declared further down, though not to
        // read them; each of those finals must be definitely assigned here or the class does not
        // compile.
        String device = Build.DEVICE;
        if (!TextUtils.isEmpty(device)) {
            deviceMatchesPrefix = device.startsWith(StringDecoder.decode(""));
        } else {
            deviceMatchesPrefix = false;
        }
        // Build.ID is matched ignoring case first; only when that fails is Build.PRODUCT searched
        // for a substring, and an empty product leaves the result false.
        boolean idOrProduct = StringDecoder.decode("").equalsIgnoreCase(Build.ID);
        if (!idOrProduct) {
            String product = Build.PRODUCT;
            if (!TextUtils.isEmpty(product)) {
                idOrProduct = product.contains(StringDecoder.decode(""));
            }
        }
        idOrProductMatches = idOrProduct;
        String modelLiteral = StringDecoder.decode("");
        String model = Build.MODEL;
        // The constant is on the left, so a null Build.MODEL yields false instead of throwing.
        modelMatchesLiteral = modelLiteral.equals(model);
        modelMatchesAlternate = StringDecoder.decode("").equals(model);
        // Each device flag is an exact, case-sensitive match of Build.DEVICE against its own
        // constant; a null device makes them all false.
        deviceFlagD = StringDecoder.decode("").equals(device);
        deviceFlagE = StringDecoder.decode("").equals(device);
        deviceFlagF = StringDecoder.decode("").equals(device);
        deviceFlagG = StringDecoder.decode("").equals(device);
        deviceFlagH = StringDecoder.decode("").equals(device);
        deviceFlagI = StringDecoder.decode("").equals(device);
        deviceFlagJ = StringDecoder.decode("").equals(device);
        deviceFlagK = StringDecoder.decode("").equals(device);
        deviceFlagL = StringDecoder.decode("").equals(device);
        deviceFlagM = StringDecoder.decode("").equals(device);
        idMatchesLiteral = StringDecoder.decode("").equals(Build.ID);
        deviceFlagO = StringDecoder.decode("").equals(device);
        deviceFlagQ = StringDecoder.decode("").equals(device);
        deviceFlagR = StringDecoder.decode("").equals(device);
        modelMatchesThird = StringDecoder.decode("").equals(model);
        deviceFlagT = StringDecoder.decode("").equals(device);
        // Nine substrings that modelContainsKeyword looks for in Build.MODEL.
        modelKeywords = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    }

    public static final boolean idOrProductMatches;
    public static final boolean modelMatchesLiteral;
    public static final boolean modelMatchesAlternate;
    public static final boolean deviceFlagE;
    public static final boolean deviceFlagF;
    public static final boolean deviceFlagG;
    public static final boolean deviceFlagH;
    public static final boolean deviceFlagI;
    public static final boolean deviceFlagJ;
    public static final boolean deviceFlagK;
    public static final boolean deviceFlagL;
    public static final boolean deviceFlagM;
    public static final boolean idMatchesLiteral;
    public static final boolean deviceFlagO;
    public static final boolean deviceFlagQ;
    public static final boolean deviceFlagR;
    public static final boolean modelMatchesThird;
    public static final boolean deviceFlagT;
    private static final String[] modelKeywords;

    public static boolean isApi14OrAbove() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isApi16OrAbove() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isDefaultHandler() {
        String defaultHandler = DefaultApps.getDefaultHandler(BoostApplication.getInstance());
        // The default handler reported by DefaultApps for the application is compared with a fixed
        // value, ignoring case.
        return defaultHandler.equalsIgnoreCase(StringDecoder.decode(""));
    }

    public static boolean hasActivityForIntent() {
        PackageManager packageManager = BoostApplication.getInstance().getPackageManager();
        Intent intent = new Intent(StringDecoder.decode(""));
        // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY, so only activities accepting the default
        // category count; true when any such activity resolves for the action.
        int flags = 0x10000;
        return packageManager.resolveActivity(intent, flags) != null;
    }

    public static boolean isApi15Compatible() {
        // Devices matched by isSpecialBrand report false whatever their SDK level.
        if (isSpecialBrand()) {
            return false;
        }
        return Build.VERSION.SDK_INT >= 15;
    }

    public static boolean isApi11OrAbove() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isApiAbove20() {
        // Strictly greater: on API 21 this returns true while isApiAbove21 returns false, since
        // that one needs 22 or more.
        return Build.VERSION.SDK_INT > 20;
    }

    public static boolean isApiAbove21() {
        return Build.VERSION.SDK_INT > 21;
    }

    public static boolean isDpiAtMost120(Context context) {
        Resources resources = context.getResources();
        // Missing resources or metrics give false instead of throwing. A 160 dpi screen gives
        // false here but true from isDpiAtMost160, isDpiAtMost240 and isDpiAtMost320.
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                return metrics.densityDpi <= 120;
            }
        }
        return false;
    }

    public static boolean hasRequiredFeatures() {
        Context context = BoostApplication.getInstance();
        // result stays false and each failing check returns early, so true needs both system
        // features and the permission.
        boolean result = false;
        PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(StringDecoder.decode(""))) {
            return result;
        }
        if (!packageManager.hasSystemFeature(StringDecoder.decode(""))) {
            return result;
        }
        // checkCallingOrSelfPermission counts the permission when either the calling process or
        // this app holds it.
        if (context.checkCallingOrSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            return result;
        }
        return true;
    }

    public static boolean isDpiAtMost240(Context context) {
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                return metrics.densityDpi <= 240;
            }
        }
        return false;
    }

    public static boolean isDpiAtMost160(Context context) {
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                return metrics.densityDpi <= 160;
            }
        }
        return false;
    }

    public static boolean isDpiAtMost320(Context context) {
        Resources resources = context.getResources();
        if (resources != null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if (metrics != null) {
                return metrics.densityDpi <= 320;
            }
        }
        return false;
    }

    public static boolean isSpecialBrand() {
        // The brand is upper-cased before the exact compare; a null brand skips that test, leaving
        // only deviceFlagH and deviceFlagI to decide.
        return (Build.BRAND != null && Build.BRAND.toUpperCase().equals(StringDecoder.decode("")))
            || deviceFlagH
            || deviceFlagI;
    }

    public static boolean modelContainsKeyword() {
        if (Build.MODEL.toString() == null) {
            return false;
        }
        // Returns true at the first keyword found in the model name, and false when none match.
        for (String keyword : modelKeywords) {
            if (Build.MODEL.toString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
