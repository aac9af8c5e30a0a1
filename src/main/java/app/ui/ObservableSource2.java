/*
 * subscribe() rejects a null observer with a NullPointerException before any subclass code runs,
 * then hands the observer to subscribeActual().
 */
package app.ui;

/**
 * Base of the at-most-one-value sources of app.ui.
 */
public abstract class ObservableSource2<T> implements SingleSource2<T> {

    @Override
    public final void subscribe(ResultObserver<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        subscribeActual(observer);
    }

    public abstract void subscribeActual(ResultObserver<? super T> observer);
}
