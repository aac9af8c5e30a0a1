/*
 * Declares a store keyed by non-null strings for strings, ints and longs. The put methods return a
 * boolean, and the int and long getters take a default.
 */
package app.ui;

import androidx.annotation.NonNull;

public interface KeyValueStore {
    boolean putString(@NonNull String key, String value);

    String getString(@NonNull String key);

    boolean putInt(@NonNull String key, int value);

    int getInt(@NonNull String key, int defaultValue);

    boolean putLong(@NonNull String key, long value);

    long getLong(@NonNull String key, long defaultValue);

    void remove(@NonNull String key);

    void removeAll(@NonNull String key);
}
