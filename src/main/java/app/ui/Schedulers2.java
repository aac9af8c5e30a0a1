package app.ui;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The worker-thread schedulers; d() and background() are the I/O one.
 */
public final class Schedulers2 {

    private Schedulers2() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler single() {
        return Schedulers.single();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler d() {
        return Schedulers.io();
    }
}
