/*
 * Carries one recorded statistic. The descriptive fields are set once in the constructor, while
 * priority and retryCount start at zero and change only through their setters.
 */
package app.ui;

import java.util.Date;

/** A statistic to record: its key, how the value is merged (mode), value type and period. */
public class TrackEvent {
    private String key;
    private int category;
    private int mode;
    private int valueType;
    private Object value;
    private String rawValue;
    /**
     * period is the Date object passed in, and getPeriod returns that same instance.
     */
    private Date period;
    private int priority;
    /**
     * retryCount changes only through setRetryCount; nothing in this class increments it.
     */
    private int retryCount;

    /**
     * There is no validation, so a null key, value or period is stored as given.
     */
    public TrackEvent(String key, int category, int mode, int valueType, Object value, String rawValue, Date period) {
        this.key = key;
        this.category = category;
        this.mode = mode;
        this.valueType = valueType;
        this.value = value;
        this.rawValue = rawValue;
        this.period = period;
    }

    public String getKey() {
        return key;
    }

    public int getCategory() {
        return category;
    }

    public int getMode() {
        return mode;
    }

    public int getValueType() {
        return valueType;
    }

    public Object getValue() {
        return value;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Date getPeriod() {
        return period;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
