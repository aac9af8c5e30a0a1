/*
 * Interface that joins a fusable queue with a Subscription so one object can fill both roles; it
 * declares no members of its own.
 */
package app.ui;

import io.reactivex.internal.fuseable.QueueFuseable;

import org.reactivestreams.Subscription;

public interface TypedSourceType<T> extends QueueFuseable<T>, Subscription {
}
