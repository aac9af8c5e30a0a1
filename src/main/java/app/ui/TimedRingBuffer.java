/*
 * A growable circular buffer of values stamped with times, where put expects increasing times and
 * the take methods remove entries from the oldest end up to a given time. head is the slot of the
 * oldest entry and size is the count, with entries at head, head+1 and so on modulo the array
 * length. Every public method is synchronized on the buffer.
 */
package app.ui;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class TimedRingBuffer<V> {

    private static final int DEFAULT_CAPACITY = 10;

    private long[] timestamps;
    private V[] values;
    private int head;
    private int size;

    public TimedRingBuffer() {
        this(DEFAULT_CAPACITY);
    }

    public TimedRingBuffer(int capacity) {
        timestamps = new long[capacity];
        values = newArray(capacity);
    }

    /**
     * Assumes grow has already made room; put always calls grow first.
     */
    private void push(long when, V value) {
        int index = (head + size) % values.length;
        timestamps[index] = when;
        values[index] = value;
        size += 1;
    }

    /**
     * A time no later than the newest entry discards everything, so stored times always strictly
     * increase; for example, with entries at 10 and 20, put(15) leaves only 15.
     */
    private void clearIfNotNewer(long when) {
        if (size > 0) {
            int index = (head + size - 1) % values.length;
            if (when <= timestamps[index]) {
                clear();
            }
        }
    }

    private void grow() {
        int capacity = values.length;
        if (size < capacity) {
            return;
        }
        long[] newTimestamps = new long[capacity * 2];
        V[] newValues = newArray(capacity * 2);
        // Unwraps the ring so the oldest entry lands at index 0. For example, a full buffer of
        // capacity 4 with head 2 copies slots 2 and 3 first and then slots 0 and 1.
        int headCount = capacity - head;
        System.arraycopy(timestamps, head, newTimestamps, 0, headCount);
        System.arraycopy(values, head, newValues, 0, headCount);
        if (head > 0) {
            System.arraycopy(timestamps, 0, newTimestamps, headCount, head);
            System.arraycopy(values, 0, newValues, headCount, head);
        }
        timestamps = newTimestamps;
        values = newValues;
        head = 0;
    }

    @SuppressWarnings("all")
    private static <V> V[] newArray(int length) {
        return (V[]) new Object[length];
    }

    /**
     * Removes entries from the oldest and returns the last one removed, or null if none was.
     * Entries with a time up to now are always taken. With takeAllExpired false, the first future
     * entry is also taken when it is strictly closer to now than the previous one taken. For
     * example, with now 100 and entries 90 and 105, 90 is 10 behind and 105 is 5 ahead, so both
     * are removed and 105 is returned.
     */
    @Nullable
    private V takeWhileExpired(long now, boolean takeAllExpired) {
        V expiredValue = null;
        // After a future entry is taken, lastTakenDiff turns negative, so the next future entry
        // always stops the loop.
        long lastTakenDiff = Long.MAX_VALUE;
        while (size > 0) {
            long diff = now - timestamps[head];
            // Stop at an entry that lies in the future, unless it is still closer than the last one taken
            if (diff < 0 && (takeAllExpired || -diff >= lastTakenDiff)) {
                break;
            }
            expiredValue = values[head];
            // Clearing the slot drops the buffer's reference so a taken value can be collected.
            values[head] = null;
            head = (head + 1) % values.length;
            size -= 1;
            lastTakenDiff = diff;
        }
        return expiredValue;
    }

    public synchronized void put(long when, V value) {
        clearIfNotNewer(when);
        grow();
        push(when, value);
    }

    public synchronized void clear() {
        head = 0;
        size = 0;
        Arrays.fill(values, null);
    }

    @Nullable
    public synchronized V takeExpired(long now) {
        return takeWhileExpired(now, false);
    }

    @Nullable
    public synchronized V takeAllExpired(long now) {
        return takeWhileExpired(now, true);
    }

    public synchronized int size() {
        return size;
    }

}
