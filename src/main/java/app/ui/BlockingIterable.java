package app.ui;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BlockingIterable<T> implements Iterable<T> {
    public final ValueSource<T> source;
    public final T initialValue;
    public BlockingIterable(ValueSource<T> source, T initialValue) {
        this.source = source;
        this.initialValue = initialValue;
    }
    public static final class BlockingSubscriber<T> extends BlockingSubscriberBase<T> {

        public volatile Object latest;

        public final class BlockingIterator implements Iterator<T> {

            private Object current;

            @Override
            public boolean hasNext() {
                current = latest;
                return !Gy0.isComplete(current);
            }

            @Override
            public T next() {
                try {
                    if (current == null) {
                        current = latest;
                    }
                    if (Gy0.isComplete(current)) {
                        throw new NoSuchElementException();
                    }
                    if (Gy0.isError(current)) {
                        throw Ay0.f(Gy0.getError(current));
                    }
                    return Gy0.getValue(current);
                } finally {
                    current = null;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Read only iterator");
            }
        }

        public BlockingSubscriber(T initialValue) {
            latest = Gy0.next(initialValue);
        }

        public BlockingIterator createIterator() {
            return new BlockingIterator();
        }

        @Override
        public void onComplete() {
            latest = Gy0.complete();
        }

        @Override
        public void onError(Throwable e) {
            latest = Gy0.error(e);
        }

        @Override
        public void onNext(T t) {
            latest = Gy0.next(t);
        }
    }

    @Override
    public Iterator<T> iterator() {
        BlockingSubscriber<T> subscriber = new BlockingSubscriber<T>(initialValue);
        source.attach(subscriber);
        return subscriber.createIterator();
    }
}
