/*
 * Immutable pair of flags fixed at construction; both are public final fields read directly.
 */
package app.ui;

/** Outcome of one check step: whether it ran through and whether what it checked is safe. */
public class CheckResult {

    public final boolean success;
    public final boolean safe;

    public CheckResult(boolean success, boolean safe) {
        this.success = success;
        this.safe = safe;
    }
}
