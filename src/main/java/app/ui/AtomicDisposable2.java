package app.ui;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable2 extends AtomicReference<Disposable2> implements CompletableObserver, Disposable2, HasCustomOnError {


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
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable2 d) {

        DisposableHelper.setOnce(this, d);
    }


    @Override
    public void onComplete() {
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);

        RxPlugins3.onError(new OnErrorNotImplementedException(e));
    }

}
