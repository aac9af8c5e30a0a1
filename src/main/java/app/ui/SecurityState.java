/*
 * Wi-Fi check outcome, paired with the string key that reports use for it.
 */
package app.ui;

/** Result of the Wi-Fi security check; key is how reports name it. */
public enum SecurityState {
    Unavailable("unavailable"), Safe("safe");

    public final String key;

    SecurityState(String key) {
        this.key = key;
    }
}
