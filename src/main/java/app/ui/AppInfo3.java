package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 安装的应用信息
 */
public class AppInfo3 {
    
    private static final String TAG = StringDecoder.decode("");
    public String channel;
    /** 应用包名 */
    public String packageName;
    /** 包名 */
    public String pkgName;
    public String apkPath;
    public String md5;
    /** 版本号 */
    public String versionCode;
    /** 首次安装时间 */
    public String firstInstallTime;
    /** 最近更新时间 */
    public String lastUpdateTime;
    /** 是否为系统级应用 */
    public String systemApp;
    /**
     * App label
     */
    public String appLabel;
    private PackageInfo packageInfo;
    private PackageManager packageManager;
    /** 安装器包名 */
    public String installerPackage;

    public AppInfo3(String pkgName, Context context, String channel) {
        this.pkgName = pkgName;
        this.channel = channel;
        this.packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        this.packageManager = pm;
        try {
            this.packageInfo = pm.getPackageInfo(this.pkgName, 0);
            appLabel = loadAppLabel();
            md5 = PackageInfoUtil.getVersionName(context, this.pkgName);
            // 版本号
            versionCode = String.valueOf(PackageInfoUtil.getVersionCode(context, this.pkgName));
            // 首次安装时间
            firstInstallTime = String.valueOf(PackageInfoUtil.getPackageLong(packageInfo, StringDecoder.decode("")));
            // 最近更新时间
            lastUpdateTime = String.valueOf(PackageInfoUtil.getPackageLong(packageInfo, StringDecoder.decode("")));
            installerPackage = queryInstallerPackage(pkgName);
            apkPath = PackageInfoUtil.getSignatureHash(context, this.pkgName);
            systemApp = querySystemApp(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            if (LogFlags.isDebug) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        } catch (Error e) {
            if (LogFlags.isDebug) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
        }
    }

    public AppInfo3(Context context, String channel) {
        this.channel = channel;
        this.packageName = context.getPackageName();
    }

    public AppInfo3(AppInfo3 other) {
        this.pkgName = other.pkgName;
        this.appLabel = other.appLabel;
        this.md5 = other.md5;
        this.versionCode = other.versionCode;
        this.firstInstallTime = other.firstInstallTime;
        this.lastUpdateTime = other.lastUpdateTime;
        this.channel = other.channel;
        this.packageName = other.packageName;

        this.installerPackage = other.installerPackage;
        this.apkPath = other.apkPath;
        this.systemApp = other.systemApp;
    }

    private String queryInstallerPackage(String pkgName) {
        return packageManager.getInstallerPackageName(pkgName);
    }

    private String querySystemApp(String pkgName) {
        return String.valueOf(((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1));
    }

    private String loadAppLabel() {
        return packageInfo.applicationInfo.loadLabel(packageManager).toString();
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = String.valueOf(lastUpdateTime);
    }

    public String getAppLabel() {
        return appLabel;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getInstallerPackage() {
        return installerPackage;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String isSystemApp() {
        return systemApp;
    }

}
