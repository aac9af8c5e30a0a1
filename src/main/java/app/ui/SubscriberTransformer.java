/*
 * Maps a subscriber of downstream items to a subscriber of upstream items, and may throw any
 * Exception.
 */
package app.ui;

import org.reactivestreams.Subscriber;

import io.reactivex.annotations.NonNull;

public interface SubscriberTransformer<Downstream, Upstream> {
    @NonNull
    Subscriber<? super Upstream> apply(@NonNull Subscriber<? super Downstream> subscriber) throws Exception;
}
