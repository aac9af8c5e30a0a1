/*
 * Lazily collects and caches facts about one app package: flags, enabled state, uid, system
 * status, APK file, install and update times, label, icon, storage sizes and signature hash. The
 * PackageInfo and the icon are held only through weak references. When they are collected,
 * getPackageInfo queries AppInfoManager again and recomputes the derived fields through
 * applyPackageInfo. An instance built from a bare package name is marked not installed. For such
 * an instance, ensureInfoLoaded does nothing and several getters return 0 or null, or ask
 * AppInfoManager directly. resetCachedState drops most cached values so later getters reload them.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.app.booster.app.BoostApplication;
import com.app.booster.utils.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppInfo5 {
    /**
     * installStatus becomes STATUS_YES or STATUS_UNKNOWN in applyPackageInfo. STATUS_NO is only
     * its initial and reset value.
     */
    public static final int STATUS_YES = 1;
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_NO = 0;
    public boolean isSystemApp;
    public String packageName;
    /**
     * Stays -1 until a PackageInfo with applicationInfo has been applied.
     */
    public int uid = -1;
    private String label;
    private int appFlags = 0;

    private WeakReference<PackageInfo> packageInfoRef;
    private WeakReference<Drawable> iconRef;

    private int installStatus = STATUS_NO;
    /**
     * Here -1 means not yet queried. getDataSize caches its value in this field, and getCacheSize
     * caches its value in dataSizeBytes.
     */
    private long cacheSizeBytes = -1L;
    private long dataSizeBytes = -1L;
    private File apkFile;
    private long installTime = -1L;
    private long updateTime = -1L;
    /**
     * Zero means not computed. If the package has no signatures it stays zero, so getSignatureHash
     * recomputes on every call.
     */
    private long signatureHash = 0L;
    /**
     * False only for the package-name constructor. It gates most lazy loading.
     */
    private boolean isInstalled = true;

    /**
     * Loads only while packageInfoRef is null. Once a reference has been stored, it does not
     * reload even if the PackageInfo has been collected, and getters keep using the fields already
     * derived.
     */
    private synchronized void ensureInfoLoaded() {
        if (isInstalled) {
            if (packageInfoRef == null) {
                getPackageInfo();
            }
        }
    }

    private long queryCacheSize() {
        return StorageUtils.getCacheSize(BoostApplication.getInstance(), packageName);
    }

    /**
     * The icon is cached weakly, and only when loading returned one.
     */
    private Drawable loadIcon() {
        Drawable drawable = AppInfoManager.loadAppIcon(this);
        if (drawable != null) {
            iconRef = new WeakReference<>(drawable);
        }
        return drawable;
    }

    private long queryDataSize() {
        return StorageUtils.getDataSize(BoostApplication.getInstance(), packageName);
    }

    /**
     * Stores the reference first, so ensureInfoLoaded won't query again even when applicationInfo
     * is missing. Setting it before getInstallTime also means that method's call to getPackageInfo
     * finds this info instead of re-entering this method.
     */
    private void applyPackageInfo(PackageInfo info) {
        synchronized (this) {
            packageInfoRef = new WeakReference<>(info);
            if (info.applicationInfo == null) {
                return;
            }
            appFlags = info.applicationInfo.flags;

            int setting = AppInfoManager.getEnabledSetting(packageName);
            // Only the DEFAULT and ENABLED component states count as enabled. Any other state
            // gives STATUS_UNKNOWN.
            installStatus = (setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    || setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) ?
                    STATUS_YES : STATUS_UNKNOWN;

            uid = info.applicationInfo.uid;
            isSystemApp = (appFlags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                    || (appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;

            String apkPath = info.applicationInfo.sourceDir;
            if (apkPath != null) {
                apkFile = new File(apkPath);
            } else {
                apkFile = null;
            }
            // A stored time of 0 is also reset to -1 and fetched again.
            if (installTime <= 0) {
                installTime = -1L;
                getInstallTime();
            }
        }
    }

    public AppInfo5(PackageInfo info) {
        packageName = info.packageName;
        // packageName must be set first, because applyPackageInfo uses it to look up the enabled
        // setting.
        applyPackageInfo(info);
    }

    public AppInfo5(String strArg) {
        packageName = strArg;
        isInstalled = false;
    }

    public boolean isEnabled() {
        ensureInfoLoaded();
        return installStatus == STATUS_YES;
    }

    /**
     * Queries StorageUtils once and reuses the result while it is 0 or more. A negative query
     * result is queried again on the next call.
     */
    public long getCacheSize() {
        if (!isInstalled) {
            return 0L;
        }
        ensureInfoLoaded();
        if (dataSizeBytes >= 0) {
            return dataSizeBytes;
        }
        dataSizeBytes = queryCacheSize();
        return dataSizeBytes;
    }

    public int getAppFlags() {
        ensureInfoLoaded();
        return appFlags;
    }

    /**
     * A live cached icon is returned first. Otherwise an icon is loaded only when the APK file
     * still exists, so this returns null for a removed APK. Not-installed instances skip the cache
     * entirely.
     */
    public Drawable getIcon() {
        if (!isInstalled) {
            return AppInfoManager.loadAppIcon(this);
        }
        ensureInfoLoaded();
        if (iconRef != null) {
            Drawable icon = iconRef.get();
            if (icon != null) {
                return icon;
            }
        }
        if (apkFile == null || !apkFile.exists()) {
            return null;
        } else {
            return loadIcon();
        }
    }

    /**
     * Below API 9 this uses the APK file's modification time (0 when there is no file). Otherwise
     * it uses firstInstallTime. If no PackageInfo can be found, the value stays -1 and -1 is
     * returned.
     */
    @TargetApi(9)
    public long getInstallTime() {
        if (!isInstalled) {
            return 0L;
        }
        if (installTime < 0) {
            if (Build.VERSION.SDK_INT < 9) {
                ensureInfoLoaded();
                installTime = apkFile != null ? apkFile.lastModified() : 0L;
            } else if (getPackageInfo() != null) {
                installTime = getPackageInfo().firstInstallTime;
            }
        }
        return installTime;
    }

    /**
     * Falls back to packageName, without caching, when the APK is missing or no PackageInfo is
     * found. A loaded label is cached and pushed to AppInfoManager.updateLabel.
     */
    public String getLabel() {
        if (!isInstalled) {
            return AppInfoManager.getDisplayLabel(this);
        }
        ensureInfoLoaded();
        if (label == null) {
            if (apkFile == null || !apkFile.exists()) {
                return packageName;
            }
            PackageInfo info = getPackageInfo();
            if (info == null) {
                return packageName;
            }

            label = info.applicationInfo.loadLabel(BoostApplication.getInstance().getPackageManager())
                    .toString();

            AppInfoManager.updateLabel(packageName, label);
        }
        return label;
    }

    public PackageInfo getPackageInfo() {
        if (!isInstalled) {
            return null;
        }
        // Reads the weak reference into locals once, so collection between the null check and use
        // can't change the result.
        WeakReference<PackageInfo> ref = packageInfoRef;
        PackageInfo info = ref == null ? null : ref.get();
        if (info == null) {
            info = AppInfoManager.getInstance().queryPackageInfo(packageName);
            if (info == null) {
                return null;
            }
            applyPackageInfo(info);
        }
        return info;
    }

    public long getSignatureHash() {
        if (signatureHash != 0) {
            return signatureHash;
        }
        if (signatureHash == 0) {
            Signature[] signatures = getSignatures();
            if (signatures != null && signatures.length > 0) {
                signatureHash = SignatureUtil.getSignatureHashCode(signatures);
            }
        }
        return signatureHash;
    }

    /**
     * If the cached PackageInfo has no signatures, this queries again and replaces the weak
     * reference directly, without going through applyPackageInfo. The derived fields keep their
     * earlier values.
     */
    public Signature[] getSignatures() {
        PackageInfo info = getPackageInfo();
        if (info == null) {
            return null;
        }
        Signature[] signatures = info.signatures;
        if (signatures == null) {
            PackageInfo newInstance = AppInfoManager.getInstance().queryPackageInfo(packageName);
            if (newInstance == null) {
                return null;
            }
            signatures = newInstance.signatures;
            packageInfoRef = new WeakReference<>(newInstance);
        }
        return signatures;
    }

    public long getDataSize() {
        if (!isInstalled) {
            return 0L;
        }
        ensureInfoLoaded();
        if (cacheSizeBytes >= 0) {
            return cacheSizeBytes;
        }
        cacheSizeBytes = queryDataSize();
        return cacheSizeBytes;
    }

    /**
     * Returns null when the applied PackageInfo had no sourceDir, or when none has been applied.
     */
    public String getSourcePath() {
        ensureInfoLoaded();
        return apkFile != null ? apkFile.getAbsolutePath() : null;
    }

    /**
     * Follows the same scheme as getInstallTime, but uses lastUpdateTime. It stays -1 when no
     * PackageInfo is found.
     */
    @TargetApi(9)
    public long getUpdateTime() {
        if (!isInstalled) {
            return 0L;
        }
        if (updateTime < 0) {
            if (Build.VERSION.SDK_INT < 9) {
                ensureInfoLoaded();
                updateTime = apkFile != null ? apkFile.lastModified() : 0L;
            } else {
                if (getPackageInfo() != null) {
                    updateTime = getPackageInfo().lastUpdateTime;
                }
            }
        }
        return updateTime;
    }

    /**
     * Reads the field as it stands without loading first, so it is false until a PackageInfo has
     * been applied.
     */
    public boolean isSystemAppFlag() {
        return isSystemApp;
    }

    /**
     * Reports the installed flag, which is true only for instances built from a PackageInfo.
     */
    public boolean hasPackageInfo() {
        return isInstalled;
    }

    public void clearLabel() {
        label = null;
    }

    /**
     * Clearing packageInfoRef makes the next ensureInfoLoaded reload and recompute flags and
     * paths. The install time, update time, signature hash, uid and appFlags keep their cached
     * values.
     */
    public void resetCachedState() {
        packageInfoRef = null;
        iconRef = null;
        label = null;
        cacheSizeBytes = -1L;
        dataSizeBytes = -1L;
        apkFile = null;
        installStatus = STATUS_NO;
    }
}
