/*
 * A checked exception with no message or cause, whose retry delay is a fixed constant.
 */
package app.ui;

/** A download attempt failed in a way worth retrying later (network error, server busy). */
public class RetryAfterException extends Exception {

    /** How long to wait before the next try when the server gave no time. */
    public static final int DEFAULT_RETRY_DELAY_MS = 5000;

    public RetryAfterException() {
        super();
    }

    /**
     * Always 5000 ms here, because the exception stores no delay of its own.
     */
    public int getRetryDelayMillis() {
        return DEFAULT_RETRY_DELAY_MS;
    }
}
