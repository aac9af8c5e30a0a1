/*
 * Three callbacks matching a page's start, stop and destroy.
 */
package app.ui;

/** Told when the page it belongs to starts, stops or is destroyed (see LifecycleManager). */
public interface LifecycleTarget {
    void onStart();

    void onStop();

    void onDestroy();
}
