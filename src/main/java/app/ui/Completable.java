/*
 * Shared subscribe path of the completable sources: it rejects a null observer, runs the
 * subclass's subscribeActual and decides how anything it throws leaves.
 */
package app.ui;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Base of the completable sources of app.ui. Subclasses override subscribeActual().
 */
public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            // A NullPointerException passes out unchanged.
            throw ex;
        } catch (Throwable ex) {
            // Fatal errors are rethrown here; others go to the RxJava global error hook and then
            // leave wrapped in a NullPointerException, because subscribe declares no checked
            // exception.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }

    public void subscribeActual(CompletableObserver observer) {
        // Reached only by a subclass that did not override it.
        throw new UnsupportedOperationException(getClass().getName() + " does not implement subscribeActual");
    }
}
