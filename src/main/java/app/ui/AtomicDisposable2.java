/*
 * A CompletableObserver that is its own Disposable: it keeps the upstream Disposable in itself and
 * marks itself disposed when the source completes or fails. It reports errors to RxJavaPlugins
 * wrapped in OnErrorNotImplementedException, since it has no error handler, which hasCustomOnError
 * reports by returning false.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.LambdaConsumerIntrospection;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable2 extends AtomicReference<Disposable> implements CompletableObserver, Disposable, LambdaConsumerIntrospection {


    private static final long serialVersionUID = -7545121636549663526L;


    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public boolean hasCustomOnError() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {

        // setOnce keeps only the first Disposable; a later one, or one arriving after dispose, is
        // disposed instead of stored.
        DisposableHelper.setOnce(this, d);
    }


    @Override
    public void onComplete() {
        // lazySet to DISPOSED marks the observer finished without disposing the upstream, which
        // has already terminated.
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);

        RxJavaPlugins.onError(new OnErrorNotImplementedException(e));
    }

}
