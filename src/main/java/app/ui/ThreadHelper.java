/*
 * Gives static access to the main-thread Handler and to one background HandlerThread that starts
 * when the class loads, plus checks of which thread is running. Each post method wraps the
 * Runnable in LoggingRunnable when AppConfig2.isMatchedChannel is set and otherwise posts it
 * unchanged. All background tasks share one looper, so they run one at a time in queue order.
 */
package app.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {

    private static HandlerThread backgroundThread ;
    private static Handler backgroundHandler ;
    private static Handler mainHandler ;

    static {
        // The thread is started before its looper is requested; getLooper waits for a started
        // thread to prepare its looper.
        mainHandler = new Handler(Looper.getMainLooper());
        backgroundThread = new HandlerThread(StringDecoder.decode(""));
        // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
        backgroundThread.setPriority(3);
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static boolean isMainThread() {
        // Looper.myLooper is null on a thread without a looper, so equals gives false there.
        Looper looper = Looper.myLooper();
        return Looper.getMainLooper().equals(looper);
    }

    public static void assertNotMainThread() {
        if (isMainThread()) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    public static Looper getBackgroundLooper() {
        return backgroundThread.getLooper();
    }

    public static Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    public static void postToMain(Runnable runnable) {
        if (AppConfig2.isMatchedChannel) {
            mainHandler.post(new LoggingRunnable(runnable));
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postToBackground(Runnable runnable) {
        if (AppConfig2.isMatchedChannel) {
            backgroundHandler.post(new LoggingRunnable(runnable));
        } else {
            backgroundHandler.post(runnable);
        }
    }

    public static void postToMainDelayed(Runnable runnable, int delayTime) {
        if (AppConfig2.isMatchedChannel) {
            mainHandler.postDelayed(new LoggingRunnable(runnable), delayTime);
        } else {
            mainHandler.postDelayed(runnable, delayTime);
        }
    }

    public static void postToBackgroundDelayed(Runnable runnable, int delayTime) {
        if (AppConfig2.isMatchedChannel) {
            backgroundHandler.postDelayed(new LoggingRunnable(runnable), delayTime);
        } else {
            backgroundHandler.postDelayed(runnable, delayTime);
        }
    }

    public static void postToBackgroundFront(Runnable runnable) {
        if (AppConfig2.isMatchedChannel) {
            // postAtFrontOfQueue runs this task before tasks that are already queued, unlike
            // postToBackground.
            backgroundHandler.postAtFrontOfQueue(new LoggingRunnable(runnable));
        } else {
            backgroundHandler.postAtFrontOfQueue(runnable);
        }
    }
}
