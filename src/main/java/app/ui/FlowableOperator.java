/*
 * Holds the one upstream source an operator reads from; a null source fails at construction with a
 * NullPointerException rather than later.
 */
package app.ui;

/**
 * A {@link ValueSource} that works on one upstream source.
 */
public abstract class FlowableOperator<T, R> extends ValueSource<R> {

    public final ValueSource<T> source;

    public FlowableOperator(ValueSource<T> source) {
        this.source = io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source is null");
    }
}
