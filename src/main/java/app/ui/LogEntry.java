/*
 * Carries one mutable message string and nothing else.
 */
package app.ui;

/** An ad-loaded event: its message names the listeners that get it. */
public class LogEntry {
    public String message;
}
