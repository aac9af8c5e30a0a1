/*
 * Passes the downstream subscriber straight to RxJava's DeferredScalarSubscription, which holds
 * the single value until it is completed and a request has arrived.
 */
package app.ui;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import org.reactivestreams.Subscriber;

/**
 * A subscription that emits one value once it is known and requested, through complete(value).
 */
public class DeferredScalarSubscriber<T> extends DeferredScalarSubscription<T> {

    private static final long serialVersionUID = 2984505488220891551L;

    public DeferredScalarSubscriber(Subscriber<? super T> downstream) {
        super(downstream);
    }
}
