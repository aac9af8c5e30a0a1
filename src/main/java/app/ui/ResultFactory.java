/*
 * create queues STEPS RepeatingTask instances, numbered 0 to 7, on a fresh single-thread executor.
 * It returns a controller that closes over that executor and the task list. Stopping first signals
 * every task, then shuts the executor down.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Starts the check steps of the network test for the current network, one after the other on a worker thread. */
public final class ResultFactory {

    /** Number of check steps of a network test. */
    private static final int STEPS = 8;

    private ResultFactory() {
    }

    public static ResultController create(String network) {
        final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "network-checks");
                // A daemon thread, so an unfinished check never keeps the process from exiting.
                thread.setDaemon(true);
                return thread;
            }
        });
        final List<BaseTask> tasks = new ArrayList<>();
        // Each task's uid is its step index, and the single thread runs step 0 to its end before
        // step 1 starts.
        for (int uid = 0; uid < STEPS; uid++) {
            BaseTask task = new RepeatingTask(uid);
            tasks.add(task);
            worker.execute(task);
        }
        return new ResultController() {
            @Override
            public void stop() {
                for (BaseTask task : tasks) {
                    task.stop();
                }
                // After every task is told to stop, shutdownNow interrupts the running task and
                // drops the tasks still queued.
                worker.shutdownNow();
            }
        };
    }
}
