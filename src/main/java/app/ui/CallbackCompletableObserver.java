/*
 * Observes a Completable and turns its terminal signals into callbacks: onComplete runs the stored
 * action, and onError passes the error to the handler. The object is itself the AtomicReference
 * holding the upstream Disposable. That reference is set once in onSubscribe and replaced by the
 * DISPOSED marker after either terminal signal, so isDisposed reports true after termination.
 * Exceptions thrown by the callbacks never reach the source; non-fatal ones go to
 * RxJavaPlugins.onError.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.LambdaConsumerIntrospection;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver extends AtomicReference<Disposable>
implements CompletableObserver, Disposable, Consumer<Throwable>, LambdaConsumerIntrospection {

    private static final long serialVersionUID = -4361286194466301354L;

    public final Consumer<? super Throwable> errorHandler;
    public final ThrowingAction2 completeAction;

    public CallbackCompletableObserver(ThrowingAction2 completeAction) {
        // With no handler given, the observer handles its own errors through accept below, and
        // hasCustomOnError returns false.
        this.errorHandler = this;
        this.completeAction = completeAction;
    }

    public CallbackCompletableObserver(Consumer<? super Throwable> errorHandler, ThrowingAction2 completeAction) {
        this.errorHandler = errorHandler;
        this.completeAction = completeAction;
    }

    @Override
    public void accept(Throwable t) {
        // The error is wrapped so that the global RxJava handler sees that no onError callback was
        // supplied.
        RxJavaPlugins.onError(new OnErrorNotImplementedException(t));
    }

    @Override
    public boolean hasCustomOnError() {
        // This is a reference comparison, true only when a separate handler was passed to the
        // two-argument constructor.
        return errorHandler != this;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable; a later one is disposed instead of replacing
        // it.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onError(Throwable e) {
        try {
            errorHandler.accept(e);
        } catch (Throwable ex) {
            // Fatal throwables are rethrown; any other failure of the handler goes to the global
            // handler.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }

        // lazySet marks the observer terminated without disposing the upstream, which has already
        // finished, and drops the reference to it.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onComplete() {
        try {
            completeAction.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }

        lazySet(DisposableHelper.DISPOSED);
    }

}
