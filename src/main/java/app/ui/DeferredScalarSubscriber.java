package app.ui;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import org.reactivestreams.Subscriber;

/**
 * A subscription that emits one value once it is known and requested; c is the downstream and c(value) emits.
 */
public class DeferredScalarSubscriber<T> extends DeferredScalarSubscription<T> {

    private static final long serialVersionUID = 2984505488220891551L;

    public final Subscriber<? super T> c;

    public DeferredScalarSubscriber(Subscriber<? super T> downstream) {
        super(downstream);
        this.c = downstream;
    }

    public final void c(T value) {
        complete(value);
    }
}
