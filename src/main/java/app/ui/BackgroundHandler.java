/*
 * Runs posted Runnables on one background HandlerThread that is created and started when the class
 * loads. Every static method goes through the same Handler, so tasks run one at a time in the
 * order they were posted. After quitThread stops the looper, later posts are not run.
 */
package app.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BackgroundHandler {
    private HandlerThread thread;
    private Handler handler;
    private static final BackgroundHandler INSTANCE = new BackgroundHandler();
    private BackgroundHandler() {
        this.thread = new HandlerThread(StringDecoder.decode(""), 10);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }
    public static synchronized void quitThread() {
        INSTANCE.handler.getLooper().quit();
    }
    public static synchronized boolean post(Runnable r) {
        return INSTANCE.handler.post(r);
    }
    public static synchronized boolean postDelayed(Runnable r, long delayMillis) {
        return INSTANCE.handler.postDelayed(r, delayMillis);
    }
    public static Looper getLooper() {
        return INSTANCE.handler.getLooper();
    }
    /**
     * A null action is ignored rather than passed on to removeCallbacks.
     */
    public static synchronized void cancel(Runnable action) {
        if (action != null) {
            INSTANCE.handler.removeCallbacks(action);
        }
    }
}
