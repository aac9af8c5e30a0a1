/*
 * Describes an expected state of one installed package and tests it in check. Each optional
 * expectation (signature, digest, system flag, version code) is skipped when null or empty, but
 * installation is always tested. With expectMatch true, check passes only if the package is
 * installed and every set expectation holds; with false, it passes if any of them fails.
 * expectMatch must be non-null because it is unboxed, and all lookups use the Context from
 * AdSdk.getContext.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageRule {
    public String packageName;
    public Boolean expectMatch;

    public String expectedSignature;
    public String expectedDigest;
    public Boolean expectedSystemApp;
    public Integer expectedVersionCode;

    /***
     *
     * 检查应用状态
     */
    private boolean isInstalled(PackageInfo pkgInfo) {
        return pkgInfo != null;
    }

    /***
     *
     * 检查签名是否匹配
     */
    private boolean matchesSignature() {
        if (TextUtils.isEmpty(expectedSignature)) {
            return true;
        }
        // The hash is fetched whether or not the package is installed.
        String signature = HashUtils.getPackageHash(AdSdk.getContext(), packageName);
        return expectedSignature.equals(signature);
    }
    private boolean matchesSystemFlag(PackageInfo pkgInfo) {
        if (expectedSystemApp == null) {
            return true;
        }
        if (!expectedSystemApp) {
            // A missing package counts as not a system app, so expecting false passes for it.
            return pkgInfo == null || !isSystemApp(pkgInfo);
        }
        return pkgInfo != null && isSystemApp(pkgInfo);
    }

    /***
     *
     * 检查签名哈希是否匹配
     */
    private boolean matchesDigest() {
        if (TextUtils.isEmpty(expectedDigest)) {
            return true;
        }
        String digest = DigestUtils.getSignatureHash(AdSdk.getContext(), packageName);
        return expectedDigest.equals(digest);
    }

    /***
     *
     * 检查版本号是否匹配
     */
    private boolean matchesVersion(PackageInfo pkgInfo) {
        if (expectedVersionCode == null) {
            return true;
        }
        // Boxing versionCode lets Integer.equals compare values; a missing package yields null and
        // so fails any set expectation.
        return expectedVersionCode.equals(pkgInfo == null ? null : pkgInfo.versionCode);
    }

    /***
     *
     * 检查应用是否为系统应用
     */
    private boolean isSystemApp(PackageInfo pkgInfo) {
        // FLAG_SYSTEM has value 1 and FLAG_UPDATED_SYSTEM_APP has value 128, so flags 1 gives true
        // and flags 129 gives false.
        int flags = pkgInfo.applicationInfo.flags;
        // The application is a system app if it has FLAG_SYSTEM, and doesn't have FLAG_UPDATED_SYSTEM_APP
        return (flags & ApplicationInfo.FLAG_SYSTEM) == 1
                && (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 128;
    }

    public boolean check() {

        PackageInfo pkgInfo = null;
        try {
            PackageManager pm = AdSdk.getContext().getPackageManager();
            // NameNotFoundException leaves pkgInfo null, which the installed, system-flag and
            // version checks treat as absent.
            pkgInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        boolean installed = isInstalled(pkgInfo);
        boolean matchesSignature = matchesSignature();
        boolean matchesDigest = matchesDigest();
        boolean matchesSystemFlag = matchesSystemFlag(pkgInfo);
        boolean matchesVersion = matchesVersion(pkgInfo);

        // All five results are computed before this branch, so every lookup runs regardless of the
        // outcome.
        if (expectMatch) {
            return installed && matchesSignature && matchesDigest && matchesSystemFlag && matchesVersion;
        } else {
            return !installed || !matchesSignature || !matchesDigest || !matchesSystemFlag || !matchesVersion;
        }
    }

}
