/*
 * Two overloads pick the operator by their parameters. The one taking delayErrors, maxConcurrency
 * and bufferSize returns FlowableFlatMap's merging subscriber. The one taking a prefetch and an
 * ErrorMode returns FlowableConcatMap's subscriber, which runs inner sources in order. The caller
 * subscribes the returned subscriber to the upstream.
 */
package app.ui;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.operators.flowable.FlowableFlatMap;
import io.reactivex.internal.util.ErrorMode;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Makes the upstream subscriber of a flatMap (merging inner sources) or of a concatMap (one inner source after another).
 */
public final class FlatMapSubscriber {

    private FlatMapSubscriber() {
    }

    public static <T, U> Subscriber<T> create(Subscriber<? super U> downstream,
            Function<? super T, ? extends Publisher<? extends U>> mapper,
            boolean delayErrors, int maxConcurrency, int bufferSize) {
        return FlowableFlatMap.subscribe(downstream, mapper, delayErrors, maxConcurrency, bufferSize);
    }

    public static <T, R> Subscriber<T> create(Subscriber<? super R> downstream,
            Function<? super T, ? extends Publisher<? extends R>> mapper, int prefetch, ErrorMode errorMode) {
        return FlowableConcatMap.subscribe(downstream, mapper, prefetch, errorMode);
    }
}
