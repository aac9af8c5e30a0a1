/*
 * Generic supplier interface whose single call() returns a T and takes no arguments.
 */
package app.ui;

/** Supplies a value on demand (a condition to test, an ad holder to fill); throws nothing checked. */
public interface Callable2<T> {
    T call();
}
