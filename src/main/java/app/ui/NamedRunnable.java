/*
 * Runs a task under a temporary thread name, then restores the previous name and calls onFinished
 * whether the task ends normally, is interrupted, or throws.
 */
package app.ui;

public abstract class NamedRunnable implements Runnable {

    /** Name used when the task executes. */
    public final String threadName;

    /** Create with a thread name to apply during run(). */
    public NamedRunnable(final String threadName) {
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        final String oldThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            runTask();
        } catch (InterruptedException e) {
            // Restoring the interrupt flag before onInterrupted lets code further up the thread
            // see that an interruption happened; exceptions other than InterruptedException
            // propagate after the finally block runs.
            Thread.currentThread().interrupt();
            onInterrupted(e);
        } finally {
            Thread.currentThread().setName(oldThreadName);
            onFinished();
        }
    }

    public abstract void runTask() throws InterruptedException;

    public abstract void onInterrupted(InterruptedException e);

    public abstract void onFinished();
}
