/*
 * Mutable row of the traffic list, filled in through setters. Only the app package, the byte
 * counts and the checked flag can be read back.
 */
package app.ui;

/** An app with the bytes its uid sent and received. */
public class TrafficAppItem implements TrafficEntry {

    private String name;
    private int userId;
    private String packageName;
    /**
     * TrafficAppFilter matches this field, not packageName, against this app and against the
     * installed system apps.
     */
    private String appPackageName;
    /**
     * The byte counts are longs, so totals beyond 2 GB fit.
     */
    private long txBytes;
    private long rxBytes;
    private boolean marked;
    /**
     * checked starts false for every new item.
     */
    private boolean checked;
    private AppInfoKey appInfo;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAppInfo(AppInfoKey appInfo) {
        this.appInfo = appInfo;
    }
}
