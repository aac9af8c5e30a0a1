/*
 * Subscribes to a collection of single-value sources and emits what the zipper builds from one
 * value of each. Sources are first copied out of the iterable into an array. Zero sources complete
 * at once, one source is mapped directly, and several are handed to an
 * ArrayZipSource.ZipCoordinator that holds one inner observer per source.
 */
package app.ui;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

import java.util.Arrays;

public final class ZipArrayObservable<T, R> extends ObservableSource2<R> {
    public final Iterable<? extends SingleSource2<? extends T>> sourcesIterable;
    public final Function<? super Object[], ? extends R> zipper;

    public ZipArrayObservable(Iterable<? extends SingleSource2<? extends T>> sourcesIterable,
                              Function<? super Object[], ? extends R> zipper) {
        this.sourcesIterable = sourcesIterable;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> observer) {
        // Starts with room for 8 and grows by a quarter when full: 8, 10, 12, 15 and so on.
        SingleSource2<? extends T>[] singleSources = new SingleSource2[8];
        int count = 0;
        try {
            for (SingleSource2<? extends T> source : sourcesIterable) {
                // A null source ends the subscription with a NullPointerException before any
                // source is subscribed.
                if (source == null) {
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }
                if (count == singleSources.length) {
                    singleSources = Arrays.copyOf(singleSources, count + (count >> 2));
                }
                singleSources[count++] = source;
            }
        } catch (Throwable ex) {
            // Fatal errors are rethrown; any other error raised while iterating goes to the
            // observer as onError.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        if (count == 0) {
            EmptyDisposable.complete(observer);
            return;
        }

        // A single source only needs its value wrapped in an array and zipped.
        if (count == 1) {
            singleSources[0].subscribe(new MapSource.MapObserver<>(observer, new ZipMapper()));
            return;
        }

        ArrayZipSource.ZipCoordinator parent = new ArrayZipSource.ZipCoordinator<>(observer, count, zipper);

        // The observer gets the coordinator before any source is subscribed, so it can dispose
        // during subscription.
        observer.onSubscribe(parent);

        for (int i = 0; i < count; i++) {
            // Stops subscribing the remaining sources once the coordinator is disposed.
            if (parent.isDisposed()) {
                break;
            }
            singleSources[i].subscribe(parent.observers[i]);
        }
    }

    public final class ZipMapper implements Function<T, R> {
        @Override
        public R apply(T t) throws Exception {
            // Wraps the lone value in a one-element array; a null zipper result becomes a
            // NullPointerException.
            return ObjectHelper.requireNonNull(zipper.apply(new Object[] { t }), "The zipper returned a null value");
        }
    }
}
