/*
 * Wraps the metadata of one installed package. The public constructor copies fields out of a
 * PackageInfo through readPackageInfo. ofPackage builds a name-only instance with fullInfo false,
 * so getLabel returns the package name and getIcon returns the default icon without asking the
 * PackageManager. The icon and signatures are fetched lazily and held through weak references, so
 * they can be collected and are fetched again on a later call. The label is cached strongly until
 * clearLabelCache. The enabled state is read during full construction and afterwards only when
 * updateEnabledState is called, and the flag predicates test the applicationInfo flags copied at
 * that time.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppInfo6 {
    private static final String TAG = StringDecoder.decode("");
    private static final boolean DEBUG = false;

    /**
     * After updateEnabledState, enabledState holds ENABLED_STATE or UNKNOWN_STATE. Before any call
     * it is DEFAULT_VALUE (0), which isEnabled treats as not enabled.
     */
    private static final int UNKNOWN_STATE = -1, ENABLED_STATE = 1;
    private static final int DEFAULT_VALUE = 0;
    /**
     * Equals 1 << 29, and hasFlagBit29 tests appFlags for this single bit.
     */
    private static final int FLAG_VALUE_29 = 536870912;

    /**
     * The icon and signature loaders query the PackageManager again whenever get() returns null
     * because the referent was collected.
     */
    private WeakReference<Drawable> iconRef;
    private WeakReference<Signature[]> signaturesRef;
    public String packageName;
    private String label;  // cached label
    public String sharedUserId;
    private String note;
    public String versionName;
    public int versionCode;

    /**
     * Stays -1 until readPackageInfo copies the application uid, so instances from ofPackage keep
     * -1.
     */
    public int uid = -1;
    public String sourceDir;

    public boolean apkPresent = false;

    // install and update times, taken from PackageInfo
    // or from the APK file's modification time on old APIs
    public long firstInstallTime = 0;
    public long lastUpdateTime = 0;

    /**
     * Set from FileOpener.isFlagged in readPackageInfo, and stays false for name-only instances.
     */
    private boolean flagged = false;

    private Context context;
    /**
     * False for instances from ofPackage; getLabel and loadIcon then skip every PackageManager
     * lookup.
     */
    private boolean fullInfo = true;
    private int enabledState = DEFAULT_VALUE;

    private int appFlags = DEFAULT_VALUE;

    private String title;

    private long loadTime;

    public AppInfo6(final Context context, final PackageInfo packageInfo) {
        this.context = context;
        readPackageInfo(packageInfo);
    }

    private AppInfo6(final Context context, final String packageName) {
        this.context = context;
        this.packageName = packageName;
        this.fullInfo = false;
    }

    /**
     * Only the package name is set. Version, uid, times and flags stay at their defaults, and
     * isEnabled stays false until updateEnabledState is called.
     */
    public static AppInfo6 ofPackage(final Context context, final String packageName) {
        final AppInfo6 packageInfo = new AppInfo6(context, packageName);
        packageInfo.fullInfo = false;
        return packageInfo;
    }

    /**
     * For an unknown package, getApplicationEnabledSetting throws IllegalArgumentException, which
     * maps to DEFAULT_VALUE. Since 0 equals COMPONENT_ENABLED_STATE_DEFAULT, updateEnabledState
     * then counts the package as enabled.
     */
    private int getAppEnabledSetting(String packageName) {
        try {
            return context.getPackageManager().getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException ex) {
            return DEFAULT_VALUE;
        }
    }


    /**
     * getIconOr passes returnDef true and gets its own def back, even when def is null. getIcon
     * passes false and gets the shared default icon from AppPackageManager.
     */
    private final Drawable fallbackIcon(boolean returnDef, Drawable def) {
        if (returnDef) { return def;
        } else {
            AppPackageManager appPackageManager = AppPackageManager.getInstance(context);
            return appPackageManager.getDefaultIcon();
        }
    }

    /**
     * A still-live weak-referenced icon is returned without a lookup; otherwise the icon is loaded
     * through getPackageInfo and cached again. A missing package or a missing icon resource goes
     * through fallbackIcon. That fallback is not cached, so the next call tries the lookup again.
     */
    private final Drawable loadIcon(boolean returnDef, Drawable def) {
        if (!fullInfo) {  // fallback to default
            AppPackageManager appPackageManager = AppPackageManager.getInstance(context);
            return appPackageManager.getDefaultIcon();
        }

        Drawable icon = null;
        if (iconRef != null) {
            icon = iconRef.get();
        }

        if (icon == null) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                icon = packageManager.getPackageInfo(packageName, DEFAULT_VALUE).
                        applicationInfo.loadIcon(packageManager);
                iconRef = new WeakReference<Drawable>(icon);
            } catch (PackageManager.NameNotFoundException ex) {
                icon = fallbackIcon(returnDef, def);
            } catch (Resources.NotFoundException ex2) {
                icon = fallbackIcon(returnDef, def);
            }
        }

        return icon;
    }

    /**
     * packageName is assigned first because updateEnabledState, called further down, queries the
     * PackageManager by that name.
     */
    private void readPackageInfo(final PackageInfo packageInfo) {
        this.packageName = packageInfo.packageName;
        this.uid = packageInfo.applicationInfo.uid;

        this.sharedUserId = TextUtils.isEmpty(packageInfo.sharedUserId) ? null : packageInfo.sharedUserId;

        this.versionName = packageInfo.versionName;
        this.versionCode = packageInfo.versionCode;

        if (packageInfo.applicationInfo != null) {
            this.sourceDir = packageInfo.applicationInfo.sourceDir;
        }

        // apkPresent stays false when sourceDir is null, and that also makes the pre-Gingerbread
        // branch below skip reading the file timestamp.
        if (sourceDir != null) {
            File file = new File(sourceDir);
            apkPresent = file.exists();
        }

        // The file time is used only when the APK exists. On an old API with a missing APK, the
        // else branch still reads the PackageInfo fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && apkPresent) {
            firstInstallTime = lastUpdateTime = new File(sourceDir).lastModified();
        } else {
            firstInstallTime = packageInfo.firstInstallTime;
            lastUpdateTime = packageInfo.lastUpdateTime;
        }

        updateEnabledState();

        if (packageInfo.applicationInfo != null) {
            this.appFlags = packageInfo.applicationInfo.flags;
        }
        flagged = FileOpener.isFlagged(packageInfo);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public Drawable getIcon() {
        return loadIcon(false, null);
    }

    public Drawable getIconOr(Drawable def) {
        return loadIcon(true, def);
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    /**
     * Name-only instances, and packages the PackageManager no longer knows, get the package name
     * back. That miss is not cached, so a later call retries the lookup.
     */
    public String getLabel() {
        if (!fullInfo) {
            return packageName;
        }

        // The loaded label passes through SizeFormatter2.format before it is cached.
        // clearLabelCache forces a fresh load on the next call.
        if (label == null) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                String label = packageManager.getPackageInfo(packageName,
                        DEFAULT_VALUE).applicationInfo.loadLabel(packageManager).toString();
                this.label = SizeFormatter2.format(label);
            } catch (PackageManager.NameNotFoundException ex) {
                return packageName;
            }
        }
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSharedUserId() {
        return sharedUserId;
    }

    /**
     * The lookup uses the Context argument rather than the stored one. Only a non-empty array is
     * cached, so a null or empty result is returned but queried again next time. An unknown
     * package returns null.
     */
    public Signature[] getSignatures(Context context) {
        if (signaturesRef != null) {
            final Signature[] signatures = signaturesRef.get();
            if (signatures != null) {
                return signatures;
            }
        }

        try {
            final PackageInfo systemPackage = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (systemPackage.signatures != null && systemPackage.signatures.length > 0) {
                signaturesRef = new WeakReference<Signature[]>(systemPackage.signatures);
            }
            return systemPackage.signatures;
        } catch (PackageManager.NameNotFoundException ex) {
            // ignore
        }
        return null;
    }

    public int getUid() {
        return uid;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * True only when the last updateEnabledState saw the default setting or the enabled setting.
     */
    public boolean isEnabled() {
        return enabledState == ENABLED_STATE;
    }

    public boolean hasFlagBit29() {
        return (appFlags & FLAG_VALUE_29) == FLAG_VALUE_29;
    }

    public boolean isApkPresent() {
        return apkPresent;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public boolean isOnExternalStorage() {
        return (appFlags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isSystemApp() {
        return (appFlags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
    }

    public boolean isUpdatedSystemApp() {
        return (appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
    }

    public boolean isFullInfo() {
        return fullInfo;
    }

    public void clearLabelCache() {
        label = null;
    }

    /**
     * Any setting other than default or enabled, such as a disabled state, maps to UNKNOWN_STATE,
     * so isEnabled returns false.
     */
    public void updateEnabledState() {
        final int newSetting = getAppEnabledSetting(packageName);
        // the default state counts as enabled
        if (newSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                || newSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            enabledState = ENABLED_STATE;
        } else {
            enabledState = UNKNOWN_STATE;
        }
    }
}
