/*
 * Extends an AppInfo3 record with a name, type, id and resolved url, and exposes the inherited app
 * fields under generic getter names such as getAction and getTime, each returning one inherited
 * value unchanged.
 */
package app.ui;

public class CachedConfig extends AppInfo3 {

    private String name;
    private int type;
    private String id;
    private String url;

    /**
     * base is copied through the AppInfo3 constructor, and the four extra values are stored as
     * given with no null checks.
     */
    public CachedConfig(AppInfo3 base, String resolvedUrl, String nameValue, int typeValue, String packageId) {
        super(base);
        this.name = nameValue;
        this.type = typeValue;
        this.id = packageId;
        this.url = resolvedUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    // Columns of the event store, filled from the app this record describes
    public String getAction() {
        return getChannel();
    }

    public String getDetail() {
        return getPackageName();
    }

    public String getSource() {
        return getInstallerPackage();
    }

    public String getTarget() {
        return getApkPath();
    }

    public String getLabel() {
        return getAppLabel();
    }

    public String getValue() {
        return getMd5();
    }

    /**
     * Returns the same value as getLabel.
     */
    public String loadAppLabel() {
        return getAppLabel();
    }

    public String getExtra() {
        return getVersionCode();
    }

    public String getSession() {
        return getFirstInstallTime();
    }

    public String getTime() {
        return getLastUpdateTime();
    }

    /**
     * isSystemApp yields a String here, so getDevice passes it on as text rather than a boolean.
     */
    public String getDevice() {
        return isSystemApp();
    }

    /**
     * getPkgName is a different inherited getter from the getPackageName used by getDetail.
     */
    public String getUser() {
        return getPkgName();
    }
}
