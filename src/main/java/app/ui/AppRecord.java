/*
 * Plain mutable record of one app's package name, label and size.
 */
package app.ui;

/**
 * An app in the last result list kept by {@link ResultCache}.
 */
public class AppRecord {
    public String packageName;
    public String label;
    public long size;
}
