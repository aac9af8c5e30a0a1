/*
 * Names where a screen was opened from, passed between screens as its name() text.
 */
package app.ui;

/** Where a screen was opened from; passed between screens by name(). */
public enum EntrySource {
    OUTER_FUNC
}
