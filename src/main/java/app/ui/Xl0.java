package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * a() gives a Disposable that is already disposed.
 */
public final class Xl0 {

    private Xl0() {
    }

    public static Disposable a() {
        return Disposables.disposed();
    }
}
