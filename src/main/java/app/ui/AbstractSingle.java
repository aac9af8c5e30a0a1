/*
 * Keeps the upstream source in a final field set once by the constructor.
 */
package app.ui;

/**
 * An {@link ObservableSource2} that works on one upstream source.
 */
public abstract class AbstractSingle<T, R> extends ObservableSource2<R> {

    public final SingleSource2<T> source;

    public AbstractSingle(SingleSource2<T> source) {
        this.source = source;
    }
}
