package app.ui;

import io.reactivex.Scheduler;

/**
 * c() is the main-thread scheduler.
 */
public final class MainSchedulers {

    private MainSchedulers() {
    }

    public static Scheduler c() {
        return Schedulers.mainThread();
    }
}
