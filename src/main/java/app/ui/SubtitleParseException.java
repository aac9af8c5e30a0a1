/*
 * A checked exception, so callers must catch it or declare it.
 */
package app.ui;

/** Thrown when subtitle data cannot be decoded. */
public class SubtitleParseException extends Exception {
    public SubtitleParseException(String message) {
        super(message);
    }
}
