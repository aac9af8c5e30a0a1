package app.ui;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Limit the number of items emitted by the upstream.
 *
 * @param <T> the value type
 */
public final class LimitedSource<T> extends ValueSource<T> {
    public final Publisher<T> source;
    public final long limit;

    public LimitedSource(Publisher<T> source, long limit) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new LimitOperator.LimitSubscriber<>(s, limit));
    }
}
