/*
 * On subscription this builds RxJava's FlowableAll over the source and predicate and subscribes
 * the caller to it, so each subscriber gets its own run. An empty upstream yields true.
 */
package app.ui;

import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.flowable.FlowableAll;

import org.reactivestreams.Subscriber;

/**
 * Emits true if every upstream value passes the predicate, false at the first that does not.
 */
public final class AllMaybe<T> extends FlowableOperator<T, Boolean> {

    public final Predicate<? super T> predicate;

    public AllMaybe(ValueSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> s) {
        new FlowableAll<T>(source, predicate).subscribe(s);
    }
}
