/*
 * Adapts any RxJava ObservableSource into an Observable subclass by handing each subscriber
 * straight to the wrapped source. create wraps Observable.fromCallable, so the Callable runs once
 * per subscription and emits its single result or its error.
 */
package app.ui;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * The Observable of app.ui: an {@link Observable}; create() runs a Callable.
 */
public class AsyncStream<T> extends Observable<T> {

    private final ObservableSource<T> source;

    public AsyncStream(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    public static <T> AsyncStream<T> create(Callable<? extends T> supplier) {
        return new AsyncStream<T>(Observable.<T>fromCallable(supplier));
    }
}
