/*
 * Plain mutable record of a leftover folder's type, name, path and flags.
 */
package app.ui;

/** A folder an uninstalled app left behind. */
public class LeftoverResult {
    public FileType type;
    public String name;
    public String path;
    public int flags;
}
