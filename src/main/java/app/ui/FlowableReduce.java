/*
 * Folds all upstream items into one value with a two-argument reducer and emits it only when
 * upstream completes. Each subscriber is wrapped in a ReduceSubscriber that requests everything at
 * once and keeps the running value in the inherited value field. On completion, error or cancel it
 * swaps upstream for the CANCELLED sentinel, and every signal handler checks that sentinel first.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Reduces the upstream values to a single value with the given reducer
 * and emits it when the upstream completes.
 *
 * @param <T> the value type
 */
public final class FlowableReduce<T> extends FlowableOperator<T, T> {

    public final PairCombiner<T, T, T> reducer;

    public FlowableReduce(ValueSource<T> parent, PairCombiner<T, T, T> reducer) {
        super(parent);
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new ReduceSubscriber<>(s, reducer));
    }

    public static final class ReduceSubscriber<T> extends DeferredScalarSubscriber<T> implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -4663883003264602070L;

        public final PairCombiner<T, T, T> reducerFn;

        public Subscription upstream;

        public ReduceSubscriber(Subscriber<? super T> actual, PairCombiner<T, T, T> reducer) {
            super(actual);
            this.reducerFn = reducer;
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate refuses a second subscription. Downstream gets onSubscribe before the
            // unbounded request, so it can cancel before any item arrives.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            if (upstream == SubscriptionHelper.CANCELLED) {
                return;
            }
            T v = this.value;
            // The first item seeds the value and the reducer runs from the second item on, so 1,
            // 2, 3 under addition gives (1+2)+3 = 6.
            if (v == null) {
                this.value = value;
            } else {

                try {
                    this.value = ObjectHelper.requireNonNull(reducerFn.apply(v, value), "The reducer returned a null value");
                } catch (Throwable ex) {
                    // Non-fatal failures cancel upstream and then call onError, which still sees a
                    // live upstream and so forwards the error downstream.
                    Exceptions.throwIfFatal(ex);
                    upstream.cancel();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // After a terminal event or cancel, errors go to the global RxJavaPlugins handler
            // instead of downstream.
            if (upstream == SubscriptionHelper.CANCELLED) {
                RxJavaPlugins.onError(t);
            } else {
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (upstream == SubscriptionHelper.CANCELLED) {
                return;
            }
            upstream = SubscriptionHelper.CANCELLED;
            T v = value;
            // An empty upstream leaves value null, so downstream only gets onComplete.
            if (v != null) {
                complete(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
