/*
 * Calls RxJava's FlowableScalarXMap. When the source is a Callable holding one value, it applies
 * the mapper, connects the subscriber to the result directly and returns true. Otherwise it
 * returns false and the caller must subscribe the normal way. trySubscribeScalar makes the same
 * call.
 */
package app.ui;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableScalarXMap;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Maps a source that holds one known value straight away, without subscribing to it.
 */
public final class FlatMapHelper {

    private FlatMapHelper() {
    }

    public static <T, R> boolean tryScalarSubscribe(Publisher<T> source, Subscriber<? super R> subscriber,
            Function<? super T, ? extends Publisher<? extends R>> mapper) {
        return FlowableScalarXMap.tryScalarXMapSubscribe(source, subscriber, mapper);
    }

    public static <T, R> boolean trySubscribeScalar(Publisher<T> source, Subscriber<? super R> subscriber,
            Function<? super T, ? extends Publisher<? extends R>> mapper) {
        return tryScalarSubscribe(source, subscriber, mapper);
    }
}
