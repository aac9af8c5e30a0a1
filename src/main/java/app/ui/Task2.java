/*
 * Every entry point submits to one shared cached pool, which reuses idle threads and makes new
 * ones when none is free. doWork and then executeTask run on a pool thread. When both return, a
 * single post to the main looper runs onDone, onComplete and updateUi in that order.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs a TaskCallback2: its work on a background thread, then its result callbacks on the main thread. */
public class Task2 {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "task2");
            // Daemon threads do not keep the VM running by themselves.
            thread.setDaemon(true);
            return thread;
        }
    });

    public void start(TaskCallback2 callback) {
        submit(callback);
    }

    public void execute(TaskCallback2 callback) {
        submit(callback);
    }

    public void submit(final TaskCallback2 callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // An exception from either background step ends the task here, so none of the
                // main-thread callbacks run.
                callback.doWork();
                callback.executeTask();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                        callback.onComplete();
                        callback.updateUi();
                    }
                });
            }
        });
    }
}
