/*
 * Helpers that judge an upload result code: exactly 0 is success, and any negative code is an
 * error.
 */
package app.ui;

/** Result codes of a report upload: 0 sent, negative failed (-1 nothing sendable, -5 network failure). */
public final class ResultCodes {

    public static final int SUCCESS = 0;

    private ResultCodes() {
    }

    public static boolean isSuccess(int code) {
        return code == SUCCESS;
    }

    public static boolean isError(int code) {
        // A positive code is neither success nor error under these two checks.
        return code < 0;
    }
}
