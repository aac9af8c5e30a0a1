/*
 * Lets a SubscriberTransformer wrap each downstream subscriber and subscribes the wrapped one to
 * the upstream source. A null wrapper throws NullPointerException naming the operator. Any other
 * non-fatal failure goes to RxJavaPlugins.onError and is rethrown as a NullPointerException
 * carrying it as cause, the one type Reactive Streams lets subscribe throw.
 */
package app.ui;

import org.reactivestreams.Subscriber;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class LiftPublisher<R, T> extends FlowableOperator<T, R> {

    public final SubscriberTransformer<? extends R, ? super T> operator;

    public LiftPublisher(ValueSource<T> source, SubscriberTransformer<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        try {
            Subscriber<? super T> st = operator.apply(s);

            if (st == null) {
                throw new NullPointerException("Operator " + operator + " returned a null Subscriber");
            }

            source.subscribe(st);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException n = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            n.initCause(e);
            throw n;
        }
    }
}
