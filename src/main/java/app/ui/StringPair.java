/*
 * Mutable key-value holder whose public fields can be set directly or through the setters; neither
 * path checks for null.
 */
package app.ui;

/** A key and its value. */
public class StringPair {

    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
