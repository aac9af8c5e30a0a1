/*
 * Wraps an RxJava Notification so that a value, an error or a completion can be passed around as
 * one object. The static factories pick the kind; the instance methods tell whether it is an error
 * and return that error, which RxJava gives as null for the other two kinds.
 */
package app.ui;

import io.reactivex.Notification;

/**
 * One signal of a stream (a value, an error or completion) as an object, backed by {@link Notification}.
 */
public final class Notification2<T> {

    private final Notification<T> notification;

    private Notification2(Notification<T> notification) {
        this.notification = notification;
    }

    public static <T> Notification2<T> next(T value) {
        return new Notification2<T>(Notification.createOnNext(value));
    }

    public static <T> Notification2<T> error(Throwable error) {
        return new Notification2<T>(Notification.<T>createOnError(error));
    }

    public static <T> Notification2<T> complete() {
        return new Notification2<T>(Notification.<T>createOnComplete());
    }

    public boolean isOnError() {
        return notification.isOnError();
    }

    public Throwable getError() {
        return notification.getError();
    }

    @Override
    public String toString() {
        return notification.toString();
    }
}
