package app.ui;

/**
 * A functional interface (callback) that maps a value to another value.
 */
public interface ThrowingFunction2 {

    /**
     * Applies a function to the input value and returns the result value.
     * @param value the value
     * @return the result value
     * @throws AppException2 if some error happens
     */
    Object apply(Object value) throws AppException2;
}
