package app.ui;

/**
 * Exception specific to SDK operations.
 * Carries a human-readable message for diagnostics.
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
