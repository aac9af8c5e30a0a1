/*
 * Callback that receives the running total of bytes an EncryptedOutput has written.
 */
package app.ui;

/**
 * Told how many bytes an EncryptedOutput has written so far.
 */
public interface ProgressCallback {
    void onProgress(long byteCount);
}
