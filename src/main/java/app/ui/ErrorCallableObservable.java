/*
 * A Completable that always ends in error: each subscription calls the supplier anew and passes
 * the Throwable it returns, or the one it throws, to EmptyDisposable.error with the observer.
 */
package app.ui;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

public final class ErrorCallableObservable extends Completable {

    public final Callable<? extends Throwable> errorSupplier;

    public ErrorCallableObservable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable error;
        try {
            error = ObjectHelper.requireNonNull(errorSupplier.call(), "The error returned is null");
        } catch (Throwable t) {
            // Fatal errors are rethrown here; any other failure of the supplier becomes the error
            // that is signalled.
            Exceptions.throwIfFatal(t);
            error = t;
        }
        EmptyDisposable.error(error, observer);
    }
}
