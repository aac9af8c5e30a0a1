package app.ui;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * The Observable of app.ui: an {@link Observable} with the short operator names its callers use
 * (N2 = fromIterable, f2 = filter, y3 = map, H5 = subscribeOn, Z3 = observeOn, P1 = doOnComplete, D5 = subscribe).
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

    public static <T> AsyncStream<T> N2(Iterable<? extends T> source) {
        return new AsyncStream<T>(Observable.<T>fromIterable(source));
    }

    public static <T> AsyncStream<T> create(Callable<? extends T> supplier) {
        return new AsyncStream<T>(Observable.<T>fromCallable(supplier));
    }

    public final AsyncStream<T> f2(Predicate<? super T> predicate) {
        return new AsyncStream<T>(filter(predicate));
    }

    public final <R> AsyncStream<R> y3(Function<? super T, ? extends R> mapper) {
        return new AsyncStream<R>(map(mapper));
    }

    public final AsyncStream<T> H5(Scheduler scheduler) {
        return new AsyncStream<T>(subscribeOn(scheduler));
    }

    public final AsyncStream<T> Z3(Scheduler scheduler) {
        return new AsyncStream<T>(observeOn(scheduler));
    }

    public final AsyncStream<T> P1(Action onComplete) {
        return new AsyncStream<T>(doOnComplete(onComplete));
    }

    public final Disposable D5(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}
