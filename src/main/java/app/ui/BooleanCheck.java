package app.ui;

/**
 * Supplies a {@code boolean} value on demand.
 */
public interface BooleanCheck {

    /**
     * Evaluates and returns the current value.
     * @return the boolean value
     */
    boolean check() throws Exception;
}
