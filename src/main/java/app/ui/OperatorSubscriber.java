/*
 * Wraps RxJava's SinglePostCompleteSubscriber: subclasses pass their final value to emit(), which
 * calls complete(). Because onDrop() is final and forwards to onNotification(), overriding
 * onNotification() is the only way to see a dropped value.
 */
package app.ui;

import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;

import org.reactivestreams.Subscriber;

/**
 * Relays upstream values and emits one last value after completion, when it is requested; emit() sends that last value,
 * onNotification() gets it if the downstream cancelled first.
 */
public abstract class OperatorSubscriber<T, R> extends SinglePostCompleteSubscriber<T, R> {

    private static final long serialVersionUID = -7262950117434485224L;

    public OperatorSubscriber(Subscriber<? super R> downstream) {
        super(downstream);
    }

    public final void emit(R value) {
        complete(value);
    }

    /**
     * It is empty by default, so dropped values are simply discarded.
     */
    public void onNotification(R value) {
    }

    @Override
    protected final void onDrop(R value) {
        onNotification(value);
    }
}
