/*
 * Answers whether every item of the source passes the predicate, as a single Boolean followed by
 * completion. subscribeActual wraps each downstream observer in an AllObserver that stands between
 * source and downstream. The first item that fails the test makes it dispose upstream and emit
 * false. Normal completion with no failures, including an empty source, emits true. A thrown
 * predicate error disposes upstream and goes downstream as onError. The done flag makes sure only
 * one terminal result is delivered.
 */
package app.ui;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class AllPredicateObservable<T> extends Observable3<T, Boolean> {

    public final Predicate<? super T> predicate;

    public AllPredicateObservable(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Boolean> observer) {
         // Each subscription gets its own AllObserver, so the done flag and the upstream reference
         // are never shared between subscribers.
         source.subscribe(new AllObserver<T>(observer, predicate));
    }

    public static final class AllObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Boolean> downstream;

        public final Predicate<? super T> predicate;

        public Disposable upstream;

        public boolean done;

        public AllObserver(Observer<? super Boolean> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while no upstream is stored yet. RxJava disposes a second
            // Disposable and reports it, so downstream gets onSubscribe at most once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // Downstream receives this observer rather than d, so its dispose and isDisposed
                // calls go through the methods below to the upstream.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Items that arrive after a result has been emitted are dropped.
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Upstream is disposed before the error is forwarded. done is still false at that
                // point, so onError delivers the error downstream and does not route it to the
                // plugin handler.
                upstream.dispose();
                onError(ex);
                return;
            }

            // This short-circuits. For items 2, 4, 5 with an "is even" test, 2 passes, 4 passes,
            // and 5 fails, so false is emitted at once and the rest of the source is never
            // requested.
            if (!b) {
                done = true;
                upstream.dispose();
                downstream.onNext(false);
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that comes after false or true was already emitted is handed to
                // RxJava's global error handler, because downstream is already terminated.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            // Reaching completion means no item failed, so the answer is true.
            done = true;
            downstream.onNext(true);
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
