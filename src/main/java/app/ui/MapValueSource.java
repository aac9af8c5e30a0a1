/*
 * Holds a flow subscriber that maps each upstream value through a function and supports queue
 * fusion. In the normal mode onNext maps each value and forwards it. In fused mode the downstream
 * pulls values through poll, which maps them on the way out.
 */
package app.ui;

import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;

import org.reactivestreams.Subscriber;

/**
 * Holds the subscriber that maps each upstream value with a function.
 */
public final class MapValueSource {

    private MapValueSource() {
    }

    public static final class MapSubscriber<T, U> extends BasicFuseableSubscriber<T, U> {
        public final Function<? super T, ? extends U> mapper;

        public MapSubscriber(Subscriber<? super U> actual, Function<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            // Values that arrive after a terminal event are ignored.
            if (done) {
                return;
            }
            // In fused mode the value is already in the upstream queue, so a null onNext only
            // tells the downstream to poll.
            if (sourceMode != NONE) {
                downstream.onNext(null);
                return;
            }
            U v;
            try {
                v = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                // fail cancels upstream and signals the error downstream, marking the subscriber
                // done so later values are dropped.
                fail(ex);
                return;
            }
            downstream.onNext(v);
        }

        @Override
        public int requestFusion(int mode) {
            // Refuses fusion when the downstream asks for a thread boundary, so the mapper is not
            // moved onto the downstream's polling thread.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            T t = qs.poll();
            // An empty queue yields null, which is passed on as no value; a null from the mapper
            // throws instead.
            return t != null ? ObjectHelper.<U>requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }
    }
}
