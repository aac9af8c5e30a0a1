/*
 * Callbacks for a task that reports progress, failures, and items found or removed by index.
 */
package app.ui;

public interface TaskListener {
    void onProgress(int progress);

    void onFailure(int code);

    void onItemFound(int index, CheckResult checkResult);

    void onItemRemoved(int index, CheckResult checkResult);
}
