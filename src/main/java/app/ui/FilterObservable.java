/*
 * Drops items from the start of a source while a predicate holds for them, then forwards the first
 * item for which it fails and every item after it. The observer sits between source and
 * downstream. It passes itself down as the downstream's disposable, so cancelling reaches the
 * source, and it forwards completion and errors unchanged.
 */
package app.ui;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;

public final class FilterObservable<T> extends Observable3<T, T> {

    public final Predicate<? super T> predicate;

    public FilterObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(new FilterObserver<T>(s, predicate));
    }

    public static final class FilterObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;

        public final Predicate<? super T> predicate;

        public Disposable upstream;

        // set once the predicate first fails; later items pass without being tested
        public boolean done;

        public FilterObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first non-null subscription; a second one is disposed and
            // reported instead of replacing the stored upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                boolean b;

                // A non-fatal predicate failure cancels the source and ends the stream with that
                // error; throwIfFatal rethrows fatal errors.
                try {
                    b = predicate.test(t);
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    upstream.dispose();
                    downstream.onError(e);
                    return;
                }

                // Example with predicate x < 3 and items 1, 2, 5, 1: 1 and 2 are dropped here, 5
                // fails the test and is emitted, and the trailing 1 is emitted without a test.
                if (b) {
                    return;
                }

                done = true;
            }

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
