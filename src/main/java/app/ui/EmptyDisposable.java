/*
 * Static helpers that end an observer at once: each hands it the already-disposed
 * EmptyDisposable.INSTANCE first, then sends the error or completion.
 */
package app.ui;

import io.reactivex.Observer;

/**
 * Signals an error or completion to an observer right after giving it a disposed Disposable.
 */
public final class EmptyDisposable {

    private EmptyDisposable() {
    }

    public static void error(Throwable e, Observer<?> observer) {
        io.reactivex.internal.disposables.EmptyDisposable.error(e, observer);
    }

    /**
     * This overload does the two calls itself: onSubscribe with the disposed instance first, then
     * onError, so the observer is subscribed before it gets the terminal event.
     */
    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(io.reactivex.internal.disposables.EmptyDisposable.INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, ResultObserver<?> observer) {
        // ResultObserver is passed straight to the RxJava helper, so it must be a type that helper
        // accepts.
        io.reactivex.internal.disposables.EmptyDisposable.error(e, observer);
    }

    public static void complete(ResultObserver<?> observer) {
        io.reactivex.internal.disposables.EmptyDisposable.complete(observer);
    }
}
