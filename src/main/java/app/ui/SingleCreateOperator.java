/*
 * Turns a single-value source into a Completable. The wrapper forwards onSubscribe and onError
 * unchanged and reports onSuccess as onComplete, dropping the value.
 */
package app.ui;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public final class SingleCreateOperator<T> extends Completable {

    public final SingleSource<T> source;

    public SingleCreateOperator(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new SingleObserverWrapper<>(observer));
    }

    /**
     * A new wrapper is made for each subscription and holds no state but the downstream observer.
     */
    public static final class SingleObserverWrapper<T> implements SingleListener<T> {

        public final CompletableObserver downstream;

        public SingleObserverWrapper(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable wl) {
            // The Disposable is passed through as it is, so disposing downstream reaches the
            // source directly.
            downstream.onSubscribe(wl);
        }

        @Override
        public void onSuccess(T value) {
            // The value is ignored; only completion is reported.
            downstream.onComplete();
        }

    }
}
