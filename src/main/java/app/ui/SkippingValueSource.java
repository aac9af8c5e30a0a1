package app.ui;

public final class SkippingValueSource<T> extends ValueSourceWithUpstream<T, T> {
    public final Predicate2<? super T> predicate;

    public SkippingValueSource(ValueSource<T> source, Predicate2<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super T> downstream) {
        source.subscribeSubscriber(new SkippingSubscriber<>(downstream,
                predicate));
    }

    // 断言为真时丢弃元素并继续请求，首次为假后全部透传
    public static final class SkippingSubscriber<T> implements ValueSubscriber<T>, StreamSubscription {
        public final StreamSubscriber<? super T> downstream;
        public final Predicate2<? super T> predicate;

        public StreamSubscription upstream;

        public boolean done;

        public SkippingSubscriber(StreamSubscriber<? super T> downstream,
                                  Predicate2<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            if (SubscriptionChecks.validate(this.upstream, s)) {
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
                    FatalErrors.throwIfFatal(e);
                    upstream.cancel();
                    downstream.onError(e);
                    return;
                }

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
