/*
 * Interface for string key-value access, where put and remove report their result as a boolean and
 * get takes a fallback value.
 */
package app.ui;

/**
 * A named string map kept in a SecureDatabase (see SecureDatabase.query).
 */
public interface DbQuery {
    String get(String key, String defaultValue);

    boolean put(String key, String value);

    boolean remove(String key);

    void clear();
}
