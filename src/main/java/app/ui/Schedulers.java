/*
 * Supplies RxJava schedulers that run work on an Android Looper through HandlerScheduler. The
 * main-thread scheduler is resolved once through SchedulerHooks from a Callable. Each mainThread()
 * call then passes it through SchedulerHooks again, so a hook can replace it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * Android-specific schedulers providing access to the main thread for UI operations.
 */
public final class Schedulers {

    /**
     * MainThreadHolder is its own class, so its Handler on the main Looper is created only when
     * this Callable first runs.
     */
    private static final Scheduler MAIN_THREAD = SchedulerHooks.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() throws Exception {
            return MainThreadHolder.MAIN_SCHEDULER;
        }
    });

    private Schedulers() {
        throw new AssertionError("No instances.");
    }

    public static Scheduler fromLooper(Looper looper) {
        return createHandlerScheduler(looper, false);
    }

    @SuppressLint("NewApi")
    public static Scheduler createHandlerScheduler(Looper looper, boolean async) {
        Objects.requireNonNull(looper, "looper == null");
        // Asynchronous messages need API 16. On API 16 to 21, a throwaway Message probes
        // setAsynchronous, and a NoSuchMethodError turns async off; from API 22 the flag passes
        // through unchanged.
        if (Build.VERSION.SDK_INT < 16) {
            async = false;
        } else if (async && Build.VERSION.SDK_INT < 22) {
            // Confirm that the method exists before calling.
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            message.recycle();
        }

        return new HandlerScheduler(new Handler(looper), async);
    }

    public static Scheduler mainThread() {
        return SchedulerHooks.onMainThreadScheduler(MAIN_THREAD);
    }

    public static final class MainThreadHolder {
        public static final Scheduler MAIN_SCHEDULER = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);

        private MainThreadHolder() {}
    }
}
