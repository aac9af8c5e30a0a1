/*
 * Counts the items a source emits and delivers the total as a single Long when the source
 * completes. CountSubscriber requests every item upstream and adds one to count for each onNext.
 * On completion it hands count to DeferredScalarSubscriber.complete, while an error passes
 * straight through and no count is delivered.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableCount<T> extends FlowableOperator<T, Long> {
    public FlowableCount(ValueSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        source.subscribe(new CountSubscriber(s));
    }

    /**
     * The subscriber also serves as the downstream's Subscription, so a downstream cancel reaches
     * both the deferred-scalar state and upstream.
     */
    public static final class CountSubscriber extends DeferredScalarSubscriber<Long> implements FlowableSubscriber<Object> {

        private static final long serialVersionUID = 4973004223787171406L;
        public Subscription upstream;
        public long count;

        public CountSubscriber(Subscriber<? super Long> downstream) {
            super(downstream);
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription and keeps the first one in place.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // Downstream receives this before anything is requested, so it can cancel before
                // counting starts.
                downstream.onSubscribe(this);

                // An unbounded request is safe here because only the count is kept and no item is
                // buffered.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object t) {
            // Each item adds one whatever its value; a source with no items completes with 0.
            ++count;
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            complete(count);
        }
    }
}
