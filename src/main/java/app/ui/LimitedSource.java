package app.ui;

/**
 * Limit the number of items emitted by the upstream.
 *
 * @param <T> the value type
 */
public final class LimitedSource<T> extends ValueSource<T> {
    public final DownstreamSource<T> source;
    public final long limit;

    public LimitedSource(DownstreamSource<T> source, long limit) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    public void subscribeActual(wU0<? super T> s) {
        source.subscribe(new LimitOperator.LimitSubscriber<>(s, limit));
    }
}
