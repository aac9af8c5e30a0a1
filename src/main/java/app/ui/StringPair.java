package app.ui;

/** A key and its value. */
public class StringPair {

    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
