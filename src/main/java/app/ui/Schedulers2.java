/*
 * Thin static pass-throughs to RxJava's shared worker schedulers.
 */
package app.ui;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The worker-thread schedulers of RxJava (app.ui.Schedulers holds the main-thread one).
 */
public final class Schedulers2 {

    private Schedulers2() {
    }

    public static Scheduler io() {
        // Thread pool that grows as needed, meant for blocking I/O.
        return Schedulers.io();
    }

    public static Scheduler computation() {
        // Fixed pool sized to the CPU count, meant for CPU-bound work.
        return Schedulers.computation();
    }

    public static Scheduler single() {
        // One shared thread, so tasks run in submission order.
        return Schedulers.single();
    }
}
