/*
 * Holds a read-only on/off flag together with a timestamp.
 */
package app.ui;

/**
 * 带时间戳的开关设置.
 */
public class TimedToggle {

    private boolean enabled;

    private long timestamp;

    /**
     * Without a timestamp argument the value stays 0.
     */
    public TimedToggle(boolean enabled) {
        this.enabled = enabled;
    }

    public TimedToggle(boolean enabled, long timestamp) {
        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
