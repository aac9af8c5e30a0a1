/*
 * Callback for an upload test that ended without being cancelled.
 */
package app.ui;

/** Told when the upload test ends without being cancelled; message is null when no error text is known. */
public interface UploadCallback {

    void onError(String message);
}
