package app.ui;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscriber;

/**
 * Base of the Flowable-like sources of app.ui, on top of {@link Flowable}. Subclasses override either
 * subscribeActual() or its short name i6(); h6() and attach() are short names of subscribe().
 */
public abstract class ValueSource<T> extends Flowable<T> {

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        i6(s);
    }

    public void i6(Subscriber<? super T> s) {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement subscribeActual");
    }

    public final void h6(FlowableSubscriber<? super T> s) {
        subscribe(s);
    }

    public final void attach(Subscriber<? super T> s) {
        subscribe(s);
    }

    public final void subscribeSubscriber(Subscriber<? super T> s) {
        subscribe(s);
    }
}
