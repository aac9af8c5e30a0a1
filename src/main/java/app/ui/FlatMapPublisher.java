/*
 * Maps each source item to an inner Publisher through mapper and feeds the results to the
 * subscriber through a FlatMapSubscriber built with prefetch and errorMode. When
 * FlatMapHelper.trySubscribeScalar reports that it handled the subscriber, the source is not
 * subscribed here.
 */
package app.ui;

import io.reactivex.functions.Function;
import io.reactivex.internal.util.ErrorMode;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapPublisher<T, R> extends ValueSource<R> {

    public final Publisher<T> source;

    public final Function<? super T, ? extends Publisher<? extends R>> mapper;
    public final int prefetch;
    public final ErrorMode errorMode;

    public FlatMapPublisher(Publisher<T> source,
                            Function<? super T, ? extends Publisher<? extends R>> mapper, int prefetch,
                            ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        if (FlatMapHelper.trySubscribeScalar(source, s, mapper)) {
            return;
        }
        source.subscribe(FlatMapSubscriber.create(s, mapper, prefetch, errorMode));
    }
}
