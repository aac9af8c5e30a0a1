/*
 * Applies a mapper to each item of a source Publisher and merges the resulting inner Publishers
 * into one stream. Settings control delaying errors, limiting concurrent inner subscriptions and
 * buffer size. subscribeActual first offers the subscription to FlatMapHelper.tryScalarSubscribe.
 * Only when that declines is the source subscribed with a FlatMapSubscriber built from the same
 * settings.
 */
package app.ui;

import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapOperator<T, U> extends ValueSource<U> {

    public final Function<? super T, ? extends Publisher<? extends U>> mapper;

    public final boolean delayErrors;

    public final int maxConcurrency;

    public final int bufferSize;

    public FlatMapOperator(Publisher<T> source,
                           Function<? super T, ? extends Publisher<? extends U>> mapper,
                           boolean delayErrors, int maxConcurrency, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
    }

    public final Publisher<T> source;

    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        // A true result means the subscriber has already been served, so no FlatMapSubscriber is
        // created.
        if (FlatMapHelper.tryScalarSubscribe(source, s, mapper)) {
            return;
        }

        source.subscribe(FlatMapSubscriber.create(s, mapper, delayErrors, maxConcurrency, bufferSize));
    }
}
