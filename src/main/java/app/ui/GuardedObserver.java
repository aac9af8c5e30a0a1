package app.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An Observer wrapper that runs an action when it is subscribed
 * and another action when it is disposed.
 * @param <T> the value type
 */
public final class GuardedObserver<T> implements Observer<T>, Disposable {

    public final Observer<? super T> downstream;

    public final Consumer<? super Disposable> onSubscribeAction;

    public final ThrowingAction2 onDisposeAction;

    public Disposable upstream;

    /**
     * Constructs a GuardedObserver wrapping the given actual Observer.
     * @param actual the actual Observer to send events to
     * @param onSubscribeAction the consumer receiving the upstream Disposable on subscription
     * @param onDisposeAction the action that is called when this Observer is disposed
     */
    public GuardedObserver(
            Observer<? super T> actual,
            Consumer<? super Disposable> onSubscribeAction,
            ThrowingAction2 onDisposeAction) {
        this.downstream = actual;
        this.onSubscribeAction = onSubscribeAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            onSubscribeAction.accept(d);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            d.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, downstream);
            return;
        }
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        Disposable d = upstream;
        if (d != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        Disposable d = upstream;
        if (d != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public void dispose() {
        Disposable d = upstream;
        if (d != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onDisposeAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            d.dispose();
        }
    }
}
