/*
 * Caps a Flowable at a given number of values. LimitSubscriber sits between upstream and
 * downstream: the remaining field counts values still allowed through, while its AtomicLong value
 * counts how many may still be requested upstream, so downstream requests never ask for more than
 * the limit.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Holds the subscriber that passes on at most a given number of upstream values, then completes.
 */
public final class LimitOperator {

    private LimitOperator() {
    }

    public static final class LimitSubscriber<T> extends AtomicLong implements FlowableSubscriber<T>, Subscription {

        private static final long serialVersionUID = 2288246011222124525L;

        public final Subscriber<? super T> downstream;

        public long remaining;

        public Subscription upstream;

        public LimitSubscriber(Subscriber<? super T> actual, long remaining) {
            this.downstream = actual;
            this.remaining = remaining;
            // lazySet stores the request budget before the subscriber is handed to other threads.
            lazySet(remaining);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate refuses a second upstream subscription.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                // A limit of 0 cancels the upstream at once and completes downstream without any
                // value.
                if (remaining == 0L) {
                    s.cancel();
                    EmptySubscription.complete(downstream);
                } else {
                    this.upstream = s;
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            long r = remaining;
            if (r > 0L) {
                remaining = --r;
                downstream.onNext(t);
                // After the last allowed value, such as the 3rd of 3, upstream is cancelled and
                // downstream completes; later values are dropped.
                if (r == 0L) {
                    upstream.cancel();
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (remaining > 0L) {
                remaining = 0L;
                downstream.onError(t);
            } else {
                // An error after the limit was reached goes to RxJavaPlugins, since downstream has
                // already completed.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            // Completion after the limit is ignored, as downstream was already completed.
            if (remaining > 0L) {
                remaining = 0L;
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                for (;;) {
                    long r = get();
                    // Once the budget is 0, further requests are not passed upstream.
                    if (r == 0L) {
                        break;
                    }
                    // Asks for the smaller of the request and the budget: with 3 left, request(10)
                    // asks for 3 and leaves 0, and request(2) asks for 2 and leaves 1.
                    long toRequest = r <= n ? r : n;
                    // The compare-and-set retries when another request changed the budget
                    // meanwhile, so concurrent requests never ask for more than the budget in
                    // total.
                    if (compareAndSet(r, r - toRequest)) {
                        upstream.request(toRequest);
                        break;
                    }
                }
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
