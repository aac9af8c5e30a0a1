package app.ui;

/**
 * Functional interface that can throw a checked exception.
 */
public interface ThrowingAction2 {
    void run() throws Exception;
}
