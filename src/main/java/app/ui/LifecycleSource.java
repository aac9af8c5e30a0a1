/*
 * Registration point for LifecycleTarget listeners that follow a page's lifecycle.
 */
package app.ui;

/**
 * Something whose start, stop and destroy LifecycleTargets can follow (Glide's Lifecycle).
 */
public interface LifecycleSource {
    void addListener(LifecycleTarget listener);

    void removeListener(LifecycleTarget listener);
}
