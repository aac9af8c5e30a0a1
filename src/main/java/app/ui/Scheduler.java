package app.ui;

import io.reactivex.disposables.Disposable;

/**
 * A scheduler of the Rx-like classes; e() is the short name of scheduleDirect(Runnable).
 */
public abstract class Scheduler extends io.reactivex.Scheduler {

    public Disposable e(Runnable run) {
        return scheduleDirect(run);
    }
}
