/*
 * Holds SDK and process settings behind the ConfigProvider getters, with plain setters to fill
 * them in. Readiness and the app package name depend on an optional AppInfoKey delegate: isReady
 * is false until one is set, and getAppPackageName prefers the delegate's package name over the
 * stored one. The constructor takes its context from ServiceLocator.
 */
package app.ui;

import android.content.Context;

/**
 * SDK-wide configuration holder.
 *
 */
public class SdkConfig extends BaseConfig implements ConfigProvider {

    private Context context = null;

    // Configuration values (with simple defaults)
    private int level = 0;
    private int userID = 0;
    private String token = null;
    /**
     * The timeout defaults to 400 ms until setTimeoutMs overrides it.
     */
    private int timeoutMs = 400;


    private AppInfoKey delegate = null;

    // Running process this entry describes
    private int pid = 0;
    private int importance = 0;
    private String processName = null;
    private String packageName = null;

    public SdkConfig() {
        context = ServiceLocator.getContext();
        init();
    }

    private void init() {
    }

    @Override
    public boolean isReady() {
        // Without a delegate the config is never ready; otherwise readiness follows the delegate's
        // isActive.
        if (delegate == null) {
            return false;
        } else {
            return delegate.isActive();
        }
    }

    @Override
    public int getUserID() {
        return userID;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getTimeoutMs() {
        return timeoutMs;
    }

    // setters
    public void setLevel(int level) {
        this.level = level;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setDelegate(AppInfoKey delegate) {
        this.delegate = delegate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setUid(int uid) {
        // setUid and setUserID both write the same userID field, so whichever is called last wins.
        this.userID = uid;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppInfo(AppInfoKey appInfo) {
        // Identical in effect to setDelegate.
        this.delegate = appInfo;
    }

    @Override
    public String getName() {
        // The name reported is the process name set through setProcessName.
        return processName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppPackageName() {
        // Falls back to the locally set packageName, which may be null, only when no delegate is
        // present.
        return delegate == null ? packageName : delegate.getPackageName();
    }
}
