/*
 * A mutable box for one value that starts with the constructor's value; get returns null after
 * set(null).
 */
package app.ui;

/** Holds one value that can be replaced or dropped (set to null). */
public class ValueHolder<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
