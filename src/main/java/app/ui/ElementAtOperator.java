/*
 * Passes on only the upstream item at a zero-based position, then disposes the upstream and
 * completes. Each subscription wraps the downstream in ElementAtObserver, which counts items. If
 * the source completes first, that observer emits the default value, signals an error or just
 * completes. A done flag makes it ignore later items and send later errors to the global handler.
 */
package app.ui;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;

/**
 * 返回指定位置（index）的元数据。
 */
public final class ElementAtOperator<T> extends Observable3<T, T> {
    public final long index;
    public final T defaultValue;
    public final boolean throwIfEmpty;

    public ElementAtOperator(ObservableSource<T> source, long index, T defaultValue,
                             boolean throwIfEmpty) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.throwIfEmpty = throwIfEmpty;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new ElementAtObserver<T>(observer, index, defaultValue, throwIfEmpty));
    }

    public static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final long index;
        public final T defaultValue;
        public final boolean throwIfEmpty;

        public Disposable upstream;
        /**
         * Number of items skipped so far. It starts at zero, so index 2 selects the third item.
         */
        public long count;
        public boolean done;

        public ElementAtObserver(Observer<? super T> downstream, long index, T defaultValue, boolean throwIfEmpty) {
            this.downstream = downstream;
            this.index = index;
            this.defaultValue = defaultValue;
            this.throwIfEmpty = throwIfEmpty;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription while one is already held.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                // The downstream receives this wrapper, so its dispose call reaches the upstream.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            long c = count;
            // With items a, b, c and index 2, a and b raise count to 2, then c matches and is
            // emitted.
            if (c == index) {
                done = true;
                upstream.dispose();
                downstream.onNext(t);
                downstream.onComplete();
            } else {
                count = c + 1;
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // After termination the error cannot go downstream, so it goes to the RxJava
                // global error handler.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;

                T v = defaultValue;
                // The source ended before the index was reached. A null default becomes an error
                // only when throwIfEmpty is set; otherwise a non-null default is emitted and the
                // stream completes.
                if (v == null && throwIfEmpty) {
                    downstream.onError(new NoSuchElementException());
                } else {
                    if (v != null) {
                        downstream.onNext(v);
                    }
                    downstream.onComplete();
                }
            }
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
