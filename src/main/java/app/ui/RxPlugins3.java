package app.ui;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Hooks of the Rx-like classes, handed on to {@link RxJavaPlugins}; the error consumers passed to subscribe()
 * send errors nobody handles to the same place.
 */
public final class RxPlugins3 {

    private static final Consumer<Throwable> ON_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable t) {
            onError(t);
        }
    };

    private RxPlugins3() {
    }

    public static void onError(Throwable t) {
        RxJavaPlugins.onError(t);
    }

    public static void Y(Throwable t) {
        onError(t);
    }

    public static void reportError(Throwable t) {
        onError(t);
    }

    public static void onUndeliverable(Throwable t) {
        onError(t);
    }

    public static void reportUndeliverable(Throwable t) {
        onError(t);
    }

    public static Runnable onSchedule(Runnable run) {
        return RxJavaPlugins.onSchedule(run);
    }

    @SuppressWarnings("unchecked")
    public static <T> ValueSource<T> onAssembly(ValueSource<T> source) {
        Object result = RxJavaPlugins.onAssembly(source);
        return result instanceof ValueSource ? (ValueSource<T>) result : source;
    }

    public static Consumer<Throwable> defaultConsumer() {
        return ON_ERROR;
    }

    public static Consumer<Throwable> defaultHandler() {
        return ON_ERROR;
    }

    public static Consumer<Throwable> missingErrorConsumer() {
        return ON_ERROR;
    }

    public static Consumer<Throwable> h() {
        return ON_ERROR;
    }
}
