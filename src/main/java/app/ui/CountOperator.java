/*
 * Counts the items of a ValueSource and reports the total once, as a single value. subscribeActual
 * attaches a CountSubscriber that requests everything, adds one per onNext, and sends the counter
 * to onSuccess when upstream completes. Errors are passed on instead. Cancelling upstream and
 * marking it CANCELLED is how dispose and isDisposed cooperate. provide wraps an equivalent
 * FlowableCount through RxPlugins3.onAssembly.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Subscription;

/**
 * Counts the number of items in the upstream 'sequence'.
 *
 * @param <T> the value type of the upstream
 */
public final class CountOperator<T> extends FlowableBase<Long> implements SourceProvider<Long> {

    public final ValueSource<T> source;

    public CountOperator(ValueSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleListener<? super Long> observer) {
        source.subscribe(new CountSubscriber(observer));
    }

    @Override
    public ValueSource<Long> provide() {
        return RxPlugins3.onAssembly(new FlowableCount<T>(source));
    }

    public static final class CountSubscriber implements FlowableSubscriber<Object>, Disposable {
        public final SingleListener<? super Long> downstream;

        public Subscription upstream;

        /**
         * Only onNext changes this, relying on Reactive Streams delivering signals one at a time.
         */
        public long counter;

        public CountSubscriber(SingleListener<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(final Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream gets its Disposable before any request is made, so it can cancel
                // before counting starts.
                downstream.onSubscribe(this);
                // Unbounded demand lets the whole upstream arrive, since every item must be
                // counted anyway.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object t) {
            counter++;
        }

        @Override
        public void onError(Throwable t) {
            // Marking CANCELLED after a terminal event makes isDisposed report true from then on.
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            // Example: three onNext calls then onComplete deliver 3L; an empty upstream delivers
            // 0L.
            downstream.onSuccess(counter);
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
