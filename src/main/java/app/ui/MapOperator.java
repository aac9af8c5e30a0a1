/*
 * Applies mapper to each item of a Publisher by subscribing a MapValueSource.MapSubscriber for
 * each downstream subscriber. Nothing runs until subscribeActual is called, and every subscription
 * subscribes to source again.
 */
package app.ui;

import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class MapOperator<T, U> extends ValueSource<U> {

    public final Publisher<T> source;
    public final Function<? super T, ? extends U> mapper;

    public MapOperator(Publisher<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        source.subscribe(new MapValueSource.MapSubscriber<>(s, mapper));
    }

}
