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
    private int timeoutMs = 400;


    private AppInfoKey delegate = null;

    public SdkConfig() {
        context = ServiceLocator.getContext();
        init();
    }

    private void init() {
    }

    @Override
    public boolean isReady() {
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
}
