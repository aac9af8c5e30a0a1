/*
 * Runs an n-way zip in which each source reports at most one value. Each ZipObserver forwards its
 * source's signals, tagged with a slot index, to a shared ZipCoordinator. The coordinator stores
 * every value in that slot and applies the zipper once all n have arrived. Its atomic count makes
 * the first error, completion or dispose end everything, and any signals after that are dropped or
 * sent to RxJavaPlugins.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Holds the coordinator that waits for one value of every source, then combines them with the zipper;
 * an error or an empty source ends the whole.
 */
public final class ArrayZipSource {

    private ArrayZipSource() {
    }

    /**
     * The AtomicInteger value is the number of sources still owed a value. It starts at n, falls
     * by one per success, and is forced to 0 by the first error, completion or dispose.
     */
    public static final class ZipCoordinator<T, R> extends AtomicInteger implements Disposable {

        private static final long serialVersionUID = -5556924161382950569L;

        public final ResultObserver<? super R> downstream;

        public final Function<? super Object[], ? extends R> zipper;

        public final ZipObserver<T>[] observers;

        public final Object[] values;

        @SuppressWarnings("unchecked")
        public ZipCoordinator(ResultObserver<? super R> observer, int n, Function<? super Object[], ? extends R> zipper) {
            super(n);
            this.downstream = observer;
            this.zipper = zipper;
            ZipObserver<T>[] o = new ZipObserver[n];
            for (int i = 0; i < n; i++) {
                o[i] = new ZipObserver<T>(this, i);
            }
            this.observers = o;
            this.values = new Object[n];
        }

        @Override
        public boolean isDisposed() {
            // This is also true once every source has succeeded, because the count then sits at 0.
            return get() <= 0;
        }

        @Override
        public void dispose() {
            // Only the first of dispose, innerError and innerComplete to see a positive count
            // acts. getAndSet(0) leaves 0 for the others, so they do nothing.
            if (getAndSet(0) > 0) {
                for (ZipObserver<?> d : observers) {
                    d.dispose();
                }
            }
        }

        public void innerSuccess(T value, int index) {
            values[index] = value;
            // With n = 2, the count goes from 2 to 1 on the first success and from 1 to 0 on the
            // second, which triggers the zip. A success arriving after an error or dispose pushes
            // the count below 0 and is ignored.
            if (decrementAndGet() == 0) {
                R v;
                try {
                    // The zipper receives the shared values array itself, in source order. A null
                    // result or a thrown exception becomes onError.
                    v = ObjectHelper.requireNonNull(zipper.apply(values), "The zipper returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(ex);
                    return;
                }
                downstream.onSuccess(v);
            }
        }

        public void disposeExcept(int index) {
            ZipObserver<T>[] observers = this.observers;
            for (int i = 0; i < observers.length; i++) {
                if (i != index) {
                    observers[i].dispose();
                }
            }
        }

        public void innerError(Throwable ex, int index) {
            if (getAndSet(0) > 0) {
                // The signalling source has already finished, so only the other sources are
                // disposed.
                disposeExcept(index);
                downstream.onError(ex);
            } else {
                // A later error has no downstream left, so it goes to the global RxJavaPlugins
                // handler instead of vanishing.
                RxJavaPlugins.onError(ex);
            }
        }

        public void innerComplete(int index) {
            if (getAndSet(0) > 0) {
                disposeExcept(index);
                // A source that completes without a value means the zip can never fill, so the
                // whole ends empty.
                downstream.onComplete();
            }
        }
    }

    /**
     * Keeps its source's Disposable in the AtomicReference, so the coordinator can cancel this
     * source alone.
     */
    public static final class ZipObserver<T> extends AtomicReference<Disposable> implements ResultObserver<T> {

        private static final long serialVersionUID = 3323743579927613702L;

        public final ZipCoordinator<T, ?> parent;

        public final int index;

        public ZipObserver(ZipCoordinator<T, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps only the first upstream. A repeat subscription is disposed and
            // reported rather than replacing it.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            parent.innerSuccess(value, index);
        }

        @Override
        public void onError(Throwable e) {
            parent.innerError(e, index);
        }

        @Override
        public void onComplete() {
            parent.innerComplete(index);
        }
    }
}
