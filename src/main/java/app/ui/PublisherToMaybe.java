/*
 * Turns a Reactive Streams Publisher into a Maybe-style result: it requests every item, keeps only
 * the latest, and on completion emits that item as a success, or completes empty if none arrived.
 * Errors are passed on and the held item is dropped.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class PublisherToMaybe<T> extends ObservableSource2<T> {

    public final Publisher<T> source;

    public PublisherToMaybe(Publisher<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        source.subscribe(new LastItemSubscriber<>(observer));
    }

    /**
     * Example: items 1, 2, 3 then completion give onSuccess(3); completion with no items gives
     * onComplete.
     */
    public static final class LastItemSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final ResultObserver<? super T> downstream;

        public Subscription upstream;

        public T value;

        public LastItemSubscriber(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void dispose() {
            upstream.cancel();
            // Marking upstream CANCELLED is what isDisposed checks.
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription while one is set, so the first one stays.
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
                // Unbounded demand, since only the last item is kept and nothing else is buffered.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable t) {
            upstream = SubscriptionHelper.CANCELLED;
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            T v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
