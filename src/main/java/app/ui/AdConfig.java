/*
 * The blocked flag is fixed at construction and only read afterwards; AdRequest is a mutable
 * holder whose packageName stays null until a caller sets it.
 */
package app.ui;

/** The rule a slot's cached file is kept under: a blocked file is not used. */
public class AdConfig {
    private final boolean blocked;

    public AdConfig(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /** A request for the files of a slot (its package name / slot type). */
    public static class AdRequest {
        public String packageName;
    }
}
