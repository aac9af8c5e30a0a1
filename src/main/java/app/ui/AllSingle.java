/*
 * Answers whether every value from a ValueSource passes a Predicate, as a single Boolean.
 * subscribeActual attaches an AllSubscriber that requests every value and tests each one. On the
 * first failing value it cancels upstream and emits false. Completion without a failure emits
 * true, so an empty source yields true. The subscriber is also the Disposable handed downstream,
 * and its done flag drops any signal that arrives after the result.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscription;

public final class AllSingle<T> extends FlowableBase<Boolean> implements SourceProvider<Boolean> {

    public AllSingle(final ValueSource<T> source, final Predicate<? super T> predicate) {
        super();
        this.source = source;
        this.predicate = predicate;
    }

    /**
     * The source.
     */
    public final ValueSource<T> source;

    /**
     * The predicate.
     */
    public final Predicate<? super T> predicate;

    @Override
    public void subscribeActual(final SingleListener<? super Boolean> observer) {
        source.subscribe(new AllSubscriber<T>(observer, predicate));
    }

    @Override
    public ValueSource<Boolean> provide() {
        // Returns the same check as an AllMaybe over the same source and predicate, passed through
        // RxPlugins3.onAssembly first.
        return RxPlugins3.onAssembly(new AllMaybe<T>(source, predicate));
    }

    /**
     * {@link FlowableSubscriber} implementation.
     *
     */
    public static final class AllSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        /**
         * Creates a new {@link AllSubscriber} instance.
         *
         * @param downstreamObserver The {@link SingleListener}
         */
        public AllSubscriber(final SingleListener<? super Boolean> downstreamObserver, final Predicate<? super T> predicate) {
            this.downstreamObserver = downstreamObserver;
            this.predicate = predicate;
        }

        /**
         * The {@link Predicate2}.
         */
        public final Predicate<? super T> predicate;

        /**
         * The {@link SingleListener}.
         */
        public final SingleListener<? super Boolean> downstreamObserver;

        /**
         * The subscription.
         */
        public Subscription upstream;

        /**
         * Whether we are done.
         */
        public boolean done;

        @Override
        public void dispose() {
            // Needs onSubscribe to have run first, because upstream is null until then; the
            // CANCELLED marker set afterwards is what isDisposed checks.
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onComplete() {
            if (this.done) {
                return;
            }

            this.done = true;
            // Upstream has already finished, so it is only marked CANCELLED and not cancelled;
            // this also makes isDisposed report true.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstreamObserver.onSuccess(true);
        }

        @Override
        public void onError(final Throwable e) {
            if (this.done) {
                // An error arriving after the result is not sent downstream; it goes to the global
                // RxJavaPlugins error handler instead.
                RxJavaPlugins.onError(e);
                return;
            }

            this.done = true;
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstreamObserver.onError(e);
        }

        @Override
        public void onNext(final T value) {
            if (this.done) {
                return;
            }

            boolean test = false;

            try {
                test = this.predicate.test(value);
            } catch (Throwable e) {
                // Fatal errors are rethrown. Any other predicate failure cancels upstream and is
                // reported through onError, which sets done so later values are ignored.
                Exceptions.throwIfFatal(e);
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                onError(e);
                return;
            }

            // The first false result decides the answer, and done is set before signalling so
            // later values or completion are dropped; for example, values 2, 4, 5 under an is-even
            // test emit false at 5.
            if (!test) {
                this.done = true;
                this.upstream.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;

                this.downstreamObserver.onSuccess(false);
            }
        }

        @Override
        public void onSubscribe(final Subscription s) {
            // validate rejects a second subscription when upstream is already set, so downstream
            // onSubscribe is called only once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstreamObserver.onSubscribe(this);

                // Requests an unbounded amount, because every value must be tested and only one
                // Boolean leaves this operator.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
