/*
 * A Completable that, for every subscriber, signals the stored error through
 * EmptyDisposable.error.
 */
package app.ui;

public final class ThrowableEvent extends Completable {
    public final Throwable error;

    public ThrowableEvent(Throwable error) {
        this.error = error;
    }

    @Override public void subscribeActual(CompletableObserver s) {
        EmptyDisposable.error(error, s);
    }
}
