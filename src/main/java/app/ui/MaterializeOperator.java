/*
 * Turns each signal of a ValueSource into a Notification2 and relays it downstream. Values are
 * wrapped with Notification2.next and forwarded at once. Errors and completion are wrapped and
 * handed to the inherited emit. onNotification reports error notifications to the global
 * RxJavaPlugins handler.
 */
package app.ui;

import org.reactivestreams.Subscriber;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Converts a onNext, onError and onComplete call 
 * into a Notification2 object and relays that to downstream.
 *
 * @param <T> the value type
 */
public final class MaterializeOperator<T> extends FlowableOperator<T, Notification2<T>> {

    public MaterializeOperator(ValueSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super Notification2<T>> observer) {
        source.subscribe(new MaterializeSubscriber<>(observer));
    }

    public static final class MaterializeSubscriber<T> extends OperatorSubscriber<T, Notification2<T>> {

        private static final long serialVersionUID = -3740826063558713822L;

        public MaterializeSubscriber(Subscriber<? super Notification2<T>> actual) {
            super(actual);
        }

        @Override
        public void onNotification(Notification2<T> v) {
            if (v.isOnError()) {
                // This path sends the error to RxJavaPlugins and not to downstream.
                RxJavaPlugins.onError(v.getError());
            }
        }

        @Override
        public void onNext(T t) {
            // Each relayed value is counted in the inherited produced field before it is
            // forwarded.
            produced++;

            downstream.onNext(Notification2.next(t));
        }

        @Override
        public void onError(Throwable t) {
            // Terminal events go through emit instead of straight to downstream.onNext.
            emit(Notification2.error(t));
        }

        @Override
        public void onComplete() {
            emit(Notification2.complete());
        }
    }
}
