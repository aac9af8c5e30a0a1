/*
 * Exposes a ValueSource as an Iterable that yields the most recently emitted value rather than
 * every value. Each iterator() call creates a fresh BlockingSubscriber seeded with initialValue,
 * subscribes it to the source, and returns an iterator over that subscriber's volatile latest
 * slot. hasNext snapshots the slot, and next returns the snapshot, or reads the slot itself if
 * hasNext was skipped. next throws when the slot holds completion or an error. Neither method
 * waits, so repeated next calls with no new emission return the same value again.
 */
package app.ui;

import io.reactivex.internal.util.NotificationLite;
import io.reactivex.subscribers.DefaultSubscriber;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable<T> implements Iterable<T> {
    public final ValueSource<T> source;
    public final T initialValue;
    public BlockingIterable(ValueSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }
    public static final class BlockingSubscriber<T> extends DefaultSubscriber<T> {

        /**
         * Written by the subscriber callbacks and read by the iterator, which may run on other
         * threads; volatile makes each write visible to the next read. It holds a
         * NotificationLite-encoded value, completion or error.
         */
        public volatile Object latest;

        public final class BlockingIterator implements Iterator<T> {

            private Object current;

            @Override
            public boolean hasNext() {
                // One snapshot per call makes next act on exactly the state hasNext judged. A
                // stored error makes hasNext return true, so that next can rethrow it.
                current = latest;
                return !NotificationLite.isComplete(current);
            }

            @Override
            public T next() {
                try {
                    // When next is called without a preceding hasNext, the slot is read here
                    // instead.
                    if (current == null) {
                        current = latest;
                    }
                    if (NotificationLite.isComplete(current)) {
                        throw new NoSuchElementException();
                    }
                    if (NotificationLite.isError(current)) {
                        // wrapOrThrow rethrows Errors directly and wraps checked exceptions in a
                        // RuntimeException.
                        throw ExceptionHelper.wrapOrThrow(NotificationLite.getError(current));
                    }
                    return NotificationLite.getValue(current);
                } finally {
                    // Clearing the snapshot makes each next consume it, so the following call
                    // reads latest afresh.
                    current = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }

        public BlockingSubscriber(T initialValue) {
            // Seeding the slot means the first next returns initialValue even before the source
            // emits.
            latest = NotificationLite.next(initialValue);
        }

        public BlockingIterator createIterator() {
            return new BlockingIterator();
        }

        @Override
        public void onComplete() {
            latest = NotificationLite.complete();
        }

        @Override
        public void onError(Throwable e) {
            latest = NotificationLite.error(e);
        }

        @Override
        public void onNext(T t) {
            latest = NotificationLite.next(t);
        }
    }

    @Override
    public Iterator<T> iterator() {
        BlockingSubscriber<T> subscriber = new BlockingSubscriber<T>(initialValue);
        // Subscription happens before the iterator is returned, so a synchronous source may
        // already have replaced the initial value.
        source.subscribe(subscriber);
        return subscriber.createIterator();
    }
}
