/*
 * Joins single-value sources into one backpressured stream for a Reactive Streams Subscriber. It
 * subscribes to the sources one at a time and moves to the next only after the current one has
 * succeeded and its value has been emitted, or has completed empty. A coordinator keeps at most
 * one pending value in an atomic slot and emits it only while the emitted count is below the
 * requested amount; otherwise the value waits for the next request. After the last source
 * finishes, the subscriber receives onComplete.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.SequentialDisposable;

/**
 * 소스들을 순서대로 구독하고, 요청된 만큼 각 성공 값을 방출한다.
 */
public final class SingleAmb<T> extends ValueSource<T> {

    public final SingleSource2<? extends T>[] sources;

    public SingleAmb(SingleSource2<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        AmbCoordinator<T> c = new AmbCoordinator<T>(s, sources);

        // The subscriber gets the coordinator before any source runs, so it can request or cancel
        // first. The drain that follows subscribes the first source because the slot starts as
        // COMPLETE.
        s.onSubscribe(c);

        c.drain();
    }

    /**
     * The inherited integer counts pending drain calls, so only one thread runs the drain loop at
     * a time.
     */
    public static final class AmbCoordinator<T> extends AtomicInteger implements ResultObserver<T>, Subscription {

        private static final long serialVersionUID = 3520831347801429610L;

        public final Subscriber<? super T> downstream;

        public final SingleSource2<? extends T>[] sourceArray;

        public final AtomicLong requested;

        public final SequentialDisposable disposables;

        public final AtomicReference<Object> current;

        public int sourceIndex;

        public long emittedCount;

        public AmbCoordinator(Subscriber<? super T> actual, SingleSource2<? extends T>[] sources) {
            this.downstream = actual;
            this.sourceArray = sources;
            this.requested = new AtomicLong();
            this.disposables = new SequentialDisposable();
            // The starting value COMPLETE acts as an already finished predecessor. Null means the
            // current source has not signalled yet.
            this.current = new AtomicReference<Object>(NotificationLite.COMPLETE);
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            disposables.dispose();
        }

        /**
         * current 에 값이 있으면 요청이 남았을 때 방출하고, COMPLETE 이거나 방출이 끝나면 다음 소스를 구독한다.
         */
        public void drain() {

            // A caller that finds the counter nonzero only increments it. The thread already in
            // the loop sees this through decrementAndGet and loops again, so signals that arrive
            // during onNext or during a synchronous subscribe are not lost.
            if (getAndIncrement() != 0) {
                return;
            }

            AtomicReference<Object> current = this.current;
            Subscriber<? super T> actual = downstream;
            SequentialDisposable disposable = disposables;

            do {
                if (disposable.isDisposed()) {
                    // After cancel, any held value is dropped and no further source is subscribed.
                    current.lazySet(null);
                    return;
                }

                Object o = current.get();

                if (o != null) {
                    boolean goNextSource = true;
                    if (o != NotificationLite.COMPLETE) {
                        long emitted = emittedCount;
                        // With no outstanding demand the value stays in the slot and no new source
                        // is subscribed; a later request calls drain to finish. Example: after
                        // request(1) the first source succeeds, 0 != 1, the value is emitted, the
                        // count becomes 1 and the second source is subscribed. When the second
                        // succeeds, 1 == 1, so its value is held until another request(1) raises
                        // requested to 2.
                        if (emitted != requested.get()) {
                            emittedCount = emitted + 1;
                            // The slot is cleared before onNext and before the next subscribe, so
                            // the next source's signal lands in an empty slot.
                            current.lazySet(null);

                            @SuppressWarnings("unchecked")
                            T t = (T)o;

                            actual.onNext(t);
                        } else {
                            goNextSource = false;
                        }
                    } else {
                        current.lazySet(null);
                    }

                    if (goNextSource && !disposable.isDisposed()) {

                        int i = sourceIndex;
                        SingleSource2<? extends T>[] sa = sourceArray;
                        // With an empty source array, the first drain completes the subscriber at
                        // once.
                        if (i == sa.length) {
                            actual.onComplete();
                            return;
                        }

                        sourceIndex = i + 1;

                        // The coordinator observes every source itself. Each onSubscribe swaps
                        // that source's disposable into disposables, so cancel reaches the one
                        // currently active.
                        sa[i].subscribe(this);
                    }
                }
            } while (decrementAndGet() != 0);
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.replace(d);
        }

        @Override
        public void onSuccess(T t) {
            current.lazySet(t);
            drain();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // A source that completes without a value moves the loop to the next source, and
            // nothing is emitted.
            current.lazySet(NotificationLite.COMPLETE);
            drain();
        }
    }
}
