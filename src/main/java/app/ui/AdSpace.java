/*
 * Immutable pair of a storage flag and a sub-directory name, both fixed in the constructor and
 * read through getters.
 */
package app.ui;

/** Where a slot's files are kept: in the public download directory (enabled) or the app's own, under a sub-directory. */
public class AdSpace {
    private final boolean enabled;
    private final String directory;

    public AdSpace(boolean enabled, String directory) {
        this.enabled = enabled;
        this.directory = directory;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDirectory() {
        return directory;
    }
}
