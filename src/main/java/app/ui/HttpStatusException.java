/*
 * Carries a numeric status beside the message; it can be read as the public field or through
 * getStatusCode.
 */
package app.ui;

/** A download failed with an HTTP status (or one of the download's own codes) and a message. */
public class HttpStatusException extends Exception {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The message with the status. */
    public String getDetailMessage() {
        // For example, status 416 with message "range" gives "416: range".
        return statusCode + ": " + getMessage();
    }
}
