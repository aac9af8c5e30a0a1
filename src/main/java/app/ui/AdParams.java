/*
 * Holds an ad module's account fields and per-type load settings as plain public fields. Only the
 * enabled flag is fixed at construction; every other field stays at Java's default (null or 0)
 * until a caller sets it.
 */
package app.ui;

/**
 * Ad settings handed to a module: the clean pages' account (app id, channel, default slot id, report
 * tag), and for a lock-screen / scene ad type whether it is on and its load settings from its risk rule.
 */
public class AdParams {
    public final boolean enabled;
    public String appId;
    public String channel;
    public String slotId;
    public String tag;

    public int priority;
    public long timeout;
    public String networkId;
    public String placementKey;
    public String groupId;
    public int maxCount;
    public long refreshInterval;
    public long cacheTtl;
    public int retryLimit;
    public long retryDelay;
    public int extra;
    public int weight;
    public String label;

    /**
     * The no-argument form builds an enabled set, so callers pass false only to mark a type
     * switched off.
     */
    public AdParams() {
        this(true);
    }

    public AdParams(boolean enabled) {
        this.enabled = enabled;
    }
}
