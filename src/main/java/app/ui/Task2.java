package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a TaskCallback2: its work on a background thread, then its result callbacks on the main thread. */
public class Task2 {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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
                callback.doWork();
                callback.executeTask();
                MAIN.post(new Runnable() {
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
