package app.ui;

public interface TypedSourceType<T> extends TypedSource<T>, Subscription {
}
