/*
 * Operator that drops leading items while the predicate holds, then forwards everything. The
 * subscriber is itself the downstream Subscription, passing requests and cancellation straight to
 * upstream. Each skipped item is replaced by requesting one more upstream, so downstream demand is
 * spent only on items that pass. Once the predicate rejects an item it is never called again.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.exceptions.Exceptions;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SkippingValueSource<T> extends FlowableOperator<T, T> {
    public final Predicate<? super T> predicate;

    public SkippingValueSource(ValueSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> downstream) {
        source.subscribe(new SkippingSubscriber<>(downstream,
                predicate));
    }

    // 断言为真时丢弃元素并继续请求，首次为假后全部透传
    public static final class SkippingSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public final Predicate<? super T> predicate;

        /**
         * Set once in onSubscribe; SubscriptionHelper.validate rejects a second subscription.
         */
        public Subscription upstream;

        /**
         * Becomes true at the first item the predicate rejects; it marks the end of skipping, not
         * termination.
         */
        public boolean done;

        public SkippingSubscriber(Subscriber<? super T> downstream,
                                  Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                downstream.onNext(t);
            } else {
                boolean b;
                try {
                    b = predicate.test(t);
                } catch (Throwable e) {
                    // Fatal errors are rethrown. Others cancel upstream before signalling
                    // downstream, so no further items arrive.
                    Exceptions.throwIfFatal(e);
                    upstream.cancel();
                    downstream.onError(e);
                    return;
                }

                // With predicate x < 3 on 1, 2, 5, 1: items 1 and 2 are dropped with a replacement
                // request each, 5 flips done and is emitted, and the final 1 passes unchecked.
                if (b) {
                    upstream.request(1);
                } else {
                    done = true;
                    downstream.onNext(t);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
