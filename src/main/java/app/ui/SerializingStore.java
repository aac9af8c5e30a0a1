/*
 * Holds the write queue's removal marker and the Encoder contract that turns queued values into
 * bytes. The marker is a unique plain object, matched by identity, and the class cannot be
 * instantiated.
 */
package app.ui;

/** Names of the encrypted key/value store's write queue: NULL_MARKER is the payload of a removal. */
public final class SerializingStore {
    /** Payload of a queued removal (a key whose value is gone). */
    public static final Object NULL_MARKER = new Object();

    private SerializingStore() {
    }

    /** Turns a value of a queued write into bytes. */
    public interface Encoder<T> {
        byte[] encode(T value);
    }
}
