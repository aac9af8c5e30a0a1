/*
 * subscribe rejects a null observer with a NullPointerException, then hands the observer to
 * subscribeActual, which each subclass implements.
 */
package app.ui;

/**
 * Base of the one-value sources of app.ui that signal to a {@link SingleListener}.
 */
public abstract class FlowableBase<T> {

    public final void subscribe(SingleListener<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }

    public abstract void subscribeActual(SingleListener<? super T> observer);
}
