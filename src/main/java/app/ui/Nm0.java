package app.ui;

import io.reactivex.FlowableSubscriber;

/**
 * A subscriber that says whether it took a value; f() is the short name of tryOnNext().
 */
public interface Nm0<T> extends FlowableSubscriber<T> {

    boolean f(T t);
}
