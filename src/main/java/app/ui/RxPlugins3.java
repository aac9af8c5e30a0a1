/*
 * Passes a ValueSource through the global RxJava assembly hook, and keeps the typed source when
 * the hook returns something else.
 */
package app.ui;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The assembly hook of {@link RxJavaPlugins} for the ValueSource sources: a hook that gives back another kind of
 * Flowable leaves the source as it is.
 */
public final class RxPlugins3 {

    private RxPlugins3() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ValueSource<T> onAssembly(ValueSource<T> source) {
        Object result = RxJavaPlugins.onAssembly(source);
        // With no hook set, RxJavaPlugins.onAssembly returns its argument, so the source itself
        // comes back.
        return result instanceof ValueSource ? (ValueSource<T>) result : source;
    }
}
