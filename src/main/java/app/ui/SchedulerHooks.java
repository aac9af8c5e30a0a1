/*
 * Static helpers that check the main-thread scheduler. One builds it from a Callable and the other
 * passes an existing one through; both reject null.
 */
package app.ui;

import java.util.concurrent.Callable;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.Scheduler;

/**
 * Builds and hands out the main-thread scheduler of {@link Schedulers}.
 */
public final class SchedulerHooks {

    private SchedulerHooks() {
    }

    public static Scheduler initMainThreadScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        try {
            Scheduler result = scheduler.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            // Exceptions.propagate rethrows runtime exceptions and errors as they are, including
            // the null-result NullPointerException above, and wraps checked ones in a
            // RuntimeException.
            throw io.reactivex.exceptions.Exceptions.propagate(ex);
        }
    }

    public static Scheduler onMainThreadScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Returned unchanged; no substitution happens here.
        return scheduler;
    }
}
