/*
 * Passes success and error signals straight to the downstream listener. The Disposable received on
 * subscribe is stored into a shared AtomicReference instead of being passed on.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A wrapper class for SingleListener
 */
public final class SingleObserverWrapper<T> implements SingleListener<T> {

    public final AtomicReference<Disposable> disposable;
    public final SingleListener<? super T> downstream;

    public SingleObserverWrapper(AtomicReference<Disposable> disposable, SingleListener<? super T> downstream) {
        this.disposable = disposable;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // replace swaps in the new Disposable without disposing the old one; if the reference
        // already holds the disposed marker, the new one is disposed.
        DisposableHelper.replace(disposable, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }
}
