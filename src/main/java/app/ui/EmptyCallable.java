/*
 * A shared single instance that completes each observer at once with no items, and whose call
 * returns null.
 */
package app.ui;

public final class EmptyCallable extends ObservableSource2<Object> implements ValueCallable<Object> {

    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override
    public void subscribeActual(ResultObserver<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() { return null; }
}
