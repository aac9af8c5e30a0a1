package app.ui;

/**
 * Something observers of type T can watch (such as a ProcessModel).
 */
public interface Observable2<T> {
}
