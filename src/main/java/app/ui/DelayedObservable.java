/*
 * Delivers a source's single result to a downstream listener after a fixed delay on the given
 * scheduler, and its error either after the same delay or at once. One SequentialDisposable is
 * handed downstream before the source is subscribed. It first holds the source's subscription and
 * is then swapped for the scheduled delivery task, so a downstream dispose cancels whichever stage
 * is current.
 */
package app.ui;

import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class DelayedObservable<T> extends FlowableBase<T> {

    public final SingleSource<? extends T> source;

    public final long                 timeout;
    public final TimeUnit             unit;
    public final Scheduler scheduler;
    public final boolean              delayError;

    public DelayedObservable(SingleSource<? extends T> source, long timeout, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(SingleListener<? super T> s) {
        // Handing the container downstream first lets the listener cancel at any point; once it is
        // disposed, each later replace disposes whatever it is given.
        SequentialDisposable set = new SequentialDisposable();
        s.onSubscribe(set);
        source.subscribe(new DelayObserver(set, s));
    }

    public final class DelayObserver implements SingleListener<T> {
        private final SequentialDisposable set;
        public final SingleListener<? super T> downstream;

        public DelayObserver(SequentialDisposable set, SingleListener<? super T> actual) {
            this.set = set;
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            set.replace(d);
        }

        @Override
        public void onSuccess(final T t) {
            // Replace swaps out the finished upstream subscription without disposing it. With
            // timeout 5 and unit SECONDS, the value reaches downstream five seconds later on a
            // scheduler thread.
            set.replace(scheduler.scheduleDirect(new SuccessNotifier(t), timeout, unit));
        }

        @Override
        public void onError(final Throwable e) {
            // With delayError false the delay is 0, but the error still goes through the scheduler
            // rather than being delivered on the calling thread.
            set.replace(scheduler.scheduleDirect(new ErrorNotifier(e), delayError ? timeout : 0, unit));
        }

        public final class ErrorNotifier implements Runnable {
            private final Throwable error;

            public ErrorNotifier(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                downstream.onError(error);
            }
        }

        public final class SuccessNotifier implements Runnable {
            private final T value;

            public SuccessNotifier(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                downstream.onSuccess(value);
            }
        }
    }
}
