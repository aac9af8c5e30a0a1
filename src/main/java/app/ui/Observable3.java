/*
 * Keeps the upstream source in a public final field for subclasses, which supply subscribeActual
 * as any RxJava Observable must.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * An Observable that works on one upstream source.
 */
public abstract class Observable3<T, U> extends Observable<U> {

    public final ObservableSource<T> source;

    public Observable3(ObservableSource<T> source) {
        this.source = source;
    }
}
