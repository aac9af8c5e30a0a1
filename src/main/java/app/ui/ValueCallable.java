/*
 * Narrows Callable so that call declares no checked exception.
 */
package app.ui;

import java.util.concurrent.Callable;

public interface ValueCallable<T> extends Callable<T> {

    @Override
    T call();

}
