/*
 * Returns a new transformer on each call. It moves subscription, and with it the request's work,
 * onto Schedulers2.io and delivers results on Schedulers.mainThread; apply it with compose.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/** The transformer every server request goes through: it runs on a background thread and answers on the main thread. */
public final class ApiTransformers {

    private ApiTransformers() {
    }

    public static <T> ObservableTransformer<T, T> standard() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers2.io()).observeOn(Schedulers.mainThread());
            }
        };
    }
}
