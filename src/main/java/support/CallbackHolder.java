/*
 * Mutable box for one value, so holders can null out a callback they no longer want called.
 */
package support;

/**
 * Holds one callback that can be dropped (set to null) when its owner goes away.
 */
public class CallbackHolder<T> {
    private T value;

    public CallbackHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
