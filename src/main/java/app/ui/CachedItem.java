/*
 * Mutable bean with one private field and a getter and setter pair per column. Numeric fields
 * default to 0 and strings to null until a setter runs. No setter checks or links values, so
 * related pairs such as count and maxCount, startTime and endTime, or showCount and lastShowTime
 * can hold any combination a caller writes.
 */
package app.ui;

/**
 * A record of the leftover-scan store (PKG_INFO, PkgInfoDao): a package with its version, size and
 * scan state, and the notification bookkeeping the reinstall scene keeps for it.
 */
public class CachedItem {
    /**
     * Strings are stored as given, without trimming or null checks.
     */
    private String packageName;
    private String versionName;
    private int versionCode;
    private int appFlags;
    private long firstInstallTime;
    private long lastUpdateTime;
    private long size;
    private long progress;
    private String label;
    private int status;
    private int errorCode;
    private String key;
    private String name;
    private int type;
    private int version;
    private String currentPackage;
    private int handled;
    /**
     * Nothing here keeps count within maxCount.
     */
    private int count;
    private int maxCount;
    private long lastTime;
    private long startTime;
    /**
     * Nothing here checks that endTime is not before startTime.
     */
    private long endTime;
    private int state;
    /**
     * showCount and lastShowTime are set separately, so updating one leaves the other as it was.
     */
    private int showCount;
    private long lastShowTime;
    private int launchStatus;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getAppFlags() {
        return appFlags;
    }

    public void setAppFlags(int appFlags) {
        this.appFlags = appFlags;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCurrentPackage() {
        return currentPackage;
    }

    public void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
    }

    public int getHandled() {
        return handled;
    }

    public void setHandled(int handled) {
        this.handled = handled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public int getLaunchStatus() {
        return launchStatus;
    }

    public void setLaunchStatus(int launchStatus) {
        this.launchStatus = launchStatus;
    }
}
