/*
 * Delays every item and the completion of a source by a fixed time on one scheduler worker, and
 * delays an error only when delayError is set. subscribeActual creates one worker per subscription
 * and hands it, with the downstream observer, to a DelaySubscriber. Each upstream signal becomes a
 * task scheduled on that worker. The error and completion tasks dispose the worker after
 * delivering, and disposing the subscriber disposes both upstream and worker, so tasks still
 * waiting are dropped.
 */
package app.ui;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.observers.SerializedObserver;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class DelayObservable<T> extends Observable3<T, T> {
    public final long delay;
    public final boolean delayError;
    public final Scheduler scheduler;
    public final TimeUnit unit;

    public DelayObservable(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> t) {
        // When errors skip the delay, downstream is wrapped in SerializedObserver, which
        // serializes calls into it, because an error scheduled with zero delay can come due while
        // earlier items are still waiting.
        Observer<? super T> serialized = delayError ? t : new SerializedObserver<T>(t);

        // A fresh worker per subscription, so disposing it cancels only this subscriber's pending
        // tasks.
        Scheduler.Worker w = scheduler.createWorker();

        source.subscribe(new DelaySubscriber<T>(serialized, delay, unit, w, delayError));
    }

    public static final class DelaySubscriber<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final long delay;
        public final boolean delayError;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;

        public Disposable upstream;

        public DelaySubscriber(Observer<? super T> actual, long delay,
                               TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe while upstream is already set, so only the
            // first Disposable is kept and passed on.
            if (DisposableHelper.validate(this.upstream, d)) {
                upstream = d;

                // Downstream gets this subscriber as its Disposable, so disposing from downstream
                // goes through dispose below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Each item gets its own task: with delay 100 and unit MILLISECONDS, an item arriving
            // at t=0 is delivered near t=100.
            worker.schedule(new NextTask(t), delay, unit);
        }

        // Errors are delivered immediately unless delayError is set.
        @Override
        public void onError(Throwable t) {
            // With delayError false, an error arriving at t=50 while an item from t=0 waits for
            // t=100 runs at once, and its task disposes the worker, so that waiting item is never
            // delivered.
            worker.schedule(new ErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            worker.schedule(new CompleteTask(), delay, unit);
        }

        @Override
        public boolean isDisposed() {
            // Disposal state follows the worker alone, which the error and completion tasks also
            // dispose.
            return worker.isDisposed();
        }

        @Override
        public void dispose() {
            // Upstream is disposed first so no further signals schedule tasks, then the worker,
            // cancelling any task still pending.
            upstream.dispose();
            worker.dispose();
        }

        public final class NextTask implements Runnable {
            private final Object value;

            public NextTask(Object value) {
                this.value = value;
            }
            @Override
            public void run() {
                // The cast is unchecked because the value is held as Object; it is the item onNext
                // received.
                downstream.onNext((T)this.value);
            }

        }

        public final class CompleteTask implements Runnable {
            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    // finally disposes the worker even if downstream throws, releasing it after
                    // the last signal.
                    worker.dispose();
                }
            }
        }

        public final class ErrorTask implements Runnable {
            private final Throwable error;

            public ErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(error);
                } finally {
                    worker.dispose();
                }
            }
        }

    }

}
