/*
 * Completable that calls a Callable once for each subscriber and ignores its result. The
 * subscriber then gets onComplete, or the error the call threw.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class CallableCompletable extends Completable {

    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        // The observer receives its Disposable before the call runs. If it disposes during the
        // call, nothing is delivered, and a thrown error goes to RxJavaPlugins.onError instead.
        Disposable d = Disposables.empty();
        s.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
