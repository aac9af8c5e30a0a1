package app.ui;

/** Listener of the photo grid of a day list; T is the photo type. */
public interface PhotoListener<T> {
}
