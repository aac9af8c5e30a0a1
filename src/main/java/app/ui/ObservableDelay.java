/*
 * Passes on an upstream RxJava sequence, holding each item back until it is at least delay units
 * old. DelayObserver stamps every onNext with scheduler.now(unit) and queues the stamp and the
 * item together, and each upstream signal then calls drain. The AtomicInteger it extends is a work
 * counter, so only one thread emits at a time. The scheduler serves only as a clock and no task is
 * scheduled, so an item that is not yet due is released only when a later upstream signal runs
 * drain again. delayError decides whether an error waits for queued items or goes out at once.
 */
package app.ui;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableDelay<T> extends Observable3<T, T> {
    public final long delay;
    public final boolean delayError;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final int bufferSize;

    public ObservableDelay(ObservableSource<T> source, long delay, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new DelayObserver<>(observer, this.delay, this.unit, this.scheduler, this.bufferSize, this.delayError));
    }

    public static final class DelayObserver<T> extends AtomicInteger implements Observer<T>, Disposable {
        private static final long serialVersionUID = -5677354903406201275L;
        public final long delay;
        public final Observer<? super T> downstream;
        public final boolean delayError;
        public Throwable error;
        /**
         * Holds pairs: a Long timestamp followed by its item, which drain reads with peek and then
         * two polls.
         */
        public final SpscLinkedArrayQueue<Object> queue;
        public final Scheduler scheduler;
        public volatile boolean disposed;
        public volatile boolean done;
        public Disposable upstream;
        public final TimeUnit unit;

        public DelayObserver(Observer<? super T> actual, long delay, TimeUnit unit, Scheduler scheduler, int bufferSize, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.scheduler = scheduler;
            this.queue = new SpscLinkedArrayQueue<>(bufferSize);
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // The two-argument offer adds stamp and item as one step, so drain never sees a stamp
            // without its item.
            this.queue.offer(Long.valueOf(this.scheduler.now(this.unit)), t);
            drain();
        }

        @Override
        public void onError(Throwable t) {
            this.error = t;
            this.done = true;
            drain();
        }

        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        @Override
        public void dispose() {
            if (!this.disposed) {
                this.disposed = true;
                this.upstream.dispose();
                // Clears the queue only if no drain is running. Otherwise the running loop sees
                // disposed, leaves its while loop and clears the queue itself.
                if (getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        // Emits only items whose timestamp is older than the configured window.
        public void drain() {
            // A non-zero result means another thread is draining. The increment tells it to loop
            // again instead of this thread emitting.
            if (getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            Observer<? super T> a = this.downstream;
            SpscLinkedArrayQueue<Object> q = this.queue;
            boolean delayError = this.delayError;
            TimeUnit unit = this.unit;
            Scheduler scheduler = this.scheduler;
            long delay = this.delay;
            while (!this.disposed) {
                boolean d = this.done;
                Long ts = (Long) q.peek();
                boolean empty = ts == null;
                long now = scheduler.now(unit);
                // Here empty also covers a head that is not yet due. With delay 100 and now 1000,
                // a stamp of 950 is held (950 > 900), while a stamp of 900 is emitted.
                if (!empty && ts.longValue() > now - delay) {
                    empty = true;
                }
                if (d) {
                    if (delayError) {
                        if (empty) {
                            Throwable ex = this.error;
                            if (ex != null) {
                                a.onError(ex);
                                return;
                            } else {
                                a.onComplete();
                                return;
                            }
                        }
                    } else {
                        // Without delayError, an error drops every queued item and is sent at
                        // once, whatever the timestamps.
                        Throwable ex2 = this.error;
                        if (ex2 != null) {
                            this.queue.clear();
                            a.onError(ex2);
                            return;
                        } else if (empty) {
                            a.onComplete();
                            return;
                        }
                    }
                }
                if (empty) {
                    // Subtracts the work already handled. If new signals arrived during this pass,
                    // the result is non-zero and the loop runs again.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    // The first poll removes the timestamp and the second returns the item that
                    // goes downstream.
                    q.poll();
                    T value = (T) q.poll();
                    a.onNext(value);
                }
            }
            this.queue.clear();
        }
    }
}
