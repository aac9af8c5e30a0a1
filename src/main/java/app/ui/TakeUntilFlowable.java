/*
 * Relays items from a main source only after a second publisher, other, has emitted an item or
 * completed; until then main items are discarded and replaced by fresh requests.
 * TakeUntilSubscriber serves as both the downstream Subscription and the main subscriber, and its
 * OtherSubscriber sets the shared otherSignaled flag. Signals to downstream go through
 * HalfSerializer, with the subscriber itself as the in-progress counter and errors as the shared
 * error holder. A terminal signal from either side cancels the other.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TakeUntilFlowable<T, U> extends FlowableOperator<T, T> {

    public final Publisher<U> other;

    public TakeUntilFlowable(ValueSource<T> source, Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        TakeUntilSubscriber<T> parent = new TakeUntilSubscriber<>(s);
        // Downstream gets the subscription before any source is subscribed; its requests are held
        // in requested until the main Subscription arrives.
        s.onSubscribe(parent);

        // other is subscribed before source, so it can open the gate before the first main item.
        other.subscribe(parent.otherSubscriber);

        source.subscribe(parent);
    }

    public static final class TakeUntilSubscriber<T>
    extends AtomicInteger
    implements ConditionalSubscriber<T>, Subscription {

        private static final long serialVersionUID = -6270983465606289181L;

        public final Subscriber<? super T> downstream;

        public final AtomicReference<Subscription> upstream;

        public final AtomicLong requested;

        public final OtherSubscriber otherSubscriber;

        public final AtomicThrowable errors;

        public volatile boolean otherSignaled;

        public TakeUntilSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<>();
            this.requested = new AtomicLong();
            this.otherSubscriber = new OtherSubscriber();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // deferredSetOnce keeps only the first Subscription and passes it the requests
            // accumulated so far.
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(T t) {
            if (!tryOnNext(t)) {
                // A discarded item still used one unit of demand, so one more is requested to keep
                // the count downstream asked for.
                upstream.get().request(1);
            }
        }

        // Items are passed on only once the other source has signalled.
        @Override
        public boolean tryOnNext(T t) {
            if (otherSignaled) {
                // HalfSerializer keeps this onNext from overlapping with a terminal signal coming
                // from OtherSubscriber.
                HalfSerializer.onNext(downstream, t, this, errors);
                return true;
            }
            return false;
        }

        @Override
        public void onError(Throwable t) {
            // The main source ending cancels other, so it stops emitting.
            SubscriptionHelper.cancel(otherSubscriber);
            HalfSerializer.onError(downstream, t, this, errors);
        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(otherSubscriber);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        @Override
        public void request(long n) {
            // Before main subscribes, requests are added to requested; afterwards they go straight
            // to the upstream Subscription.
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            SubscriptionHelper.cancel(otherSubscriber);
        }

        public final class OtherSubscriber extends AtomicReference<Subscription>
        implements FlowableSubscriber<Object> {

            private static final long serialVersionUID = -5592042965931999169L;

            @Override
            public void onSubscribe(Subscription s) {
                // Unbounded demand, because only the first signal from other matters.
                SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
            }

            @Override
            public void onNext(Object t) {
                // The volatile flag opens the gate for the main side, and other's own subscription
                // is then cancelled since no further signal from it is needed.
                otherSignaled = true;
                get().cancel();
            }

            @Override
            public void onError(Throwable t) {
                // An error from other cancels main and ends downstream with that error.
                SubscriptionHelper.cancel(upstream);
                HalfSerializer.onError(downstream, t, TakeUntilSubscriber.this, errors);
            }

            @Override
            public void onComplete() {
                // Completing without any item also opens the gate; main items then flow until main
                // ends.
                otherSignaled = true;
            }

        }
    }
}
