/*
 * Hooks that all default to doing nothing, so a subclass overrides only the worker-thread or
 * main-thread steps it needs.
 */
package app.ui;

/**
 * Work handed to a Task2: the work methods (doWork, executeTask) run on a worker thread, then the
 * result methods (onDone, onComplete, updateUi) run on the main thread. Override the ones needed.
 */
public abstract class TaskCallback2 {

    public void doWork() {
    }

    public void executeTask() {
    }

    public void onDone() {
    }

    public void onComplete() {
    }

    public void updateUi() {
    }
}
