/*
 * Holds an observer that applies a mapping function to the value of a single-value source. It sits
 * between upstream and downstream and hands itself to downstream as the disposable. A success is
 * mapped and forwarded as downstream's success. A mapper failure or a null result is turned into
 * an error, and errors and completion pass straight through.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;

/**
 * Holds the observer that maps the one value of a {@link SingleSource2} with a function.
 */
public final class MapSource {

    private MapSource() {
    }

    public static final class MapObserver<T, R> implements ResultObserver<T>, Disposable {
        public final ResultObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;
        /**
         * Set once in onSubscribe; dispose replaces it with the disposed marker.
         */
        public Disposable upstream;

        public MapObserver(ResultObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            Disposable d = this.upstream;
            // Swapping in the marker first means isDisposed reports true from this point on, while
            // the old upstream is the one actually disposed.
            this.upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription by disposing the new disposable, so only the
            // first upstream is kept and downstream sees onSubscribe once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A null from the mapper throws here, so it reaches downstream as an error, never
                // as a null success.
                v = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null item");
            } catch (Throwable ex) {
                // Fatal errors such as virtual machine errors are rethrown instead of being sent
                // to onError.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
