package app.ui;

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
        return RxPlugins3.onAssembly(new Yo0<T>(source));
    }

    public static final class CountSubscriber implements ml0<Object>, Disposable2 {
        public final SingleListener<? super Long> downstream;

        public xU0 upstream;

        public long counter;

        public CountSubscriber(SingleListener<? super Long> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(final xU0 s) {
            if (py0.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object t) {
            counter++;
        }

        @Override
        public void onError(Throwable t) {
            upstream = py0.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = py0.CANCELLED;
            downstream.onSuccess(counter);
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = py0.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == py0.CANCELLED;
        }
    }
}
