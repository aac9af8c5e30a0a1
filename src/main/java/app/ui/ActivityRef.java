/*
 * Immutable pair of two strings set at construction.
 */
package app.ui;

/** A pop-up box: its name (reported, and the key of its FrequencyCap) and the key of its stored records. */
public class ActivityRef {
    public final String name;
    public final String key;

    public ActivityRef(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
