/*
 * Turns an array of single-result sources into a backpressured stream that subscribes to them one
 * after another in array order. Each success value is forwarded once downstream demand allows, and
 * only then is the next source subscribed; a source that completes empty or fails is skipped at
 * once. AmbSubscriber is both the Subscription handed downstream and the observer handed to every
 * source. Its AtomicInteger counter lets only one thread run the drain loop at a time. Failures
 * are collected and reported through onError after the last source, in place of onComplete.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class AmbPublisher<T> extends ValueSource<T> {
    public final SingleSource2<? extends T>[] sources;

    public AmbPublisher(SingleSource2<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        AmbSubscriber<T> parent = new AmbSubscriber<>(subscriber, this.sources);
        subscriber.onSubscribe(parent);
        // The current slot starts as COMPLETE, so this first pass treats it as "advance" and
        // subscribes sources[0]; onSubscribe was called first so downstream can request before any
        // value arrives.
        parent.drain();
    }

    public static final class AmbSubscriber<T> extends AtomicInteger implements ResultObserver<T>, Subscription {
        private static final long serialVersionUID = 3520831347801429610L;
        public final CompositeDisposable disposables;
        public final Subscriber<? super T> downstream;
        /**
         * Count of values already emitted; compared against requested inside the drain loop and
         * only written there.
         */
        public long emittedCount;
        /**
         * Position of the next source to subscribe; reaching sources.length means every source has
         * been visited.
         */
        public int index;
        public final AtomicThrowable errors;
        public final AtomicLong requested;
        /**
         * Holds a pending value, COMPLETE meaning the active source is done and the next one may
         * start, or null while waiting on the active source.
         */
        public final AtomicReference<Object> current = new AtomicReference<>(NotificationLite.COMPLETE);
        public final SingleSource2<? extends T>[] sources;

        public AmbSubscriber(Subscriber<? super T> downstream, SingleSource2<? extends T>[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.disposables = new CompositeDisposable();
            this.requested = new AtomicLong();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Demand is added with a cap at Long.MAX_VALUE, then drain runs in case a value is
                // already waiting.
                BackpressureHelper.add(this.requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            // Disposes every source subscription added in onSubscribe; the next drain pass sees
            // isDisposed and clears the slot.
            this.disposables.dispose();
        }

        // Emits the pending value when requested, then subscribes to the next source in order
        public void drain() {
            // Only the caller that moves the counter from 0 runs the loop; concurrent callers just
            // increment it so the loop makes another pass.
            if (getAndIncrement() != 0) {
                return;
            }
            AtomicReference<Object> ref = this.current;
            Subscriber<? super T> subscriber = this.downstream;
            Disposable set = this.disposables;
            while (true) {
                boolean next = false;
                if (set.isDisposed()) {
                    // After cancellation any held value is dropped and nothing more is emitted.
                    ref.lazySet(null);
                    return;
                }
                Object o = ref.get();
                if (o != null) {
                    if (o == NotificationLite.COMPLETE) {
                        ref.lazySet(null);
                        next = true;
                    } else {
                        long r = this.emittedCount;
                        // A value waits in the slot until demand exceeds emitted: with requested 1
                        // and emitted 1 it stays until another request(n) arrives and calls drain.
                        if (r != this.requested.get()) {
                            this.emittedCount = 1 + r;
                            ref.lazySet(null);
                            subscriber.onNext((T) o);
                            next = true;
                        }
                    }
                    // next means the active source has finished, by value or by completion, so the
                    // following source can be started.
                    if (next && !set.isDisposed()) {
                        int i = this.index;
                        SingleSource2<? extends T>[] ss = this.sources;
                        if (i == ss.length) {
                            // Failures from earlier sources are delivered only here, after all
                            // sources have run.
                            if (this.errors.get() != null) {
                                subscriber.onError(this.errors.terminate());
                            } else {
                                subscriber.onComplete();
                            }
                            return;
                        }
                        // The index is advanced before subscribing, because subscribe may call
                        // back synchronously and re-enter drain, which then reads the updated
                        // index on its next pass.
                        this.index = 1 + i;
                        ss[i].subscribe(this);
                    }
                }
                // A non-zero result means more calls arrived during this pass, so the loop runs
                // again.
                if (decrementAndGet() == 0) {
                    return;
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Disposables are added here and not removed by this class, so cancel reaches
            // whichever source is active.
            this.disposables.add(d);
        }

        @Override
        public void onSuccess(T value) {
            // The value is parked in the slot; drain decides whether demand allows emitting it
            // now.
            this.current.lazySet(value);
            drain();
        }

        @Override
        public void onError(Throwable ex) {
            // A failing source counts as finished, so the sequence moves on to the next source.
            this.current.lazySet(NotificationLite.COMPLETE);
            if (this.errors.addThrowable(ex)) {
                drain();
            } else {
                // addThrowable returns false once the error container has been terminated, so the
                // error goes to the global handler.
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            this.current.lazySet(NotificationLite.COMPLETE);
            drain();
        }
    }
}
