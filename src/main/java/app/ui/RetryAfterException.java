package app.ui;

/** A download attempt failed in a way worth retrying later (network error, server busy). */
public class RetryAfterException extends Exception {

    public RetryAfterException() {
        super();
    }
}
