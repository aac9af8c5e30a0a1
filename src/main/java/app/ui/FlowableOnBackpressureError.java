/*
 * Relays each upstream item downstream only while the downstream has unfilled requests, and turns
 * an item that arrives with no demand into an error. The subscriber asks upstream for unlimited
 * items and keeps downstream demand in its own AtomicLong value. request adds to that count and
 * each delivered item lowers it by one. The done flag lets only one terminal signal through and
 * sends later errors to the RxJava plugin handler.
 */
package app.ui;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicLong;

public final class FlowableOnBackpressureError<T> extends FlowableOperator<T, T> {

	public FlowableOnBackpressureError(ValueSource<T> source) {
		super(source);
	}

	@Override
	public void subscribeActual(Subscriber<? super T> t) {
		source.subscribe(new BackpressureErrorSubscriber<T>(t));
	}

	public static final class BackpressureErrorSubscriber<T>  extends AtomicLong implements FlowableSubscriber<T>, Subscription {


		private static final long serialVersionUID = -3176480756392482682L;

		public final Subscriber<? super T> downstream;

		public Subscription upstream;

		public boolean done;

		public BackpressureErrorSubscriber(Subscriber<? super T> actual) {
			this.downstream = actual;
		}

		@Override
		public void onSubscribe(Subscription s) {
			// validate rejects a second subscription, so upstream is set once and downstream gets
			// onSubscribe only once.
			if (SubscriptionHelper.validate(upstream, s)) {
				upstream = s;
				downstream.onSubscribe(this);
				s.request(Long.MAX_VALUE);
			}
		}

		@Override
		public void onNext(T t) {
			if (done) {
				return;
			}
			// With a count of 0 the item cannot be delivered, so upstream is cancelled first and
			// the error then marks the subscriber done.
			if (get() != 0) {
				downstream.onNext(t);
				BackpressureHelper.produced(this, 1);
			} else {
				upstream.cancel();
				onError(new ProcessingException("could not emit value due to lack of requests"));
			}
		}

		@Override
		public void onError(Throwable e) {
			if (done) {
				RxJavaPlugins.onError(e);
				return;
			}
			done = true;
			downstream.onError(e);
		}

		@Override
		public void onComplete() {
			if (done) {
				return;
			}
			done = true;

			downstream.onComplete();
		}

		@Override
		public void request(long n) {
			if (SubscriptionHelper.validate(n)) {
				BackpressureHelper.add(this, n);
			}
		}

		@Override
		public void cancel() {
			upstream.cancel();
		}
	}
}
