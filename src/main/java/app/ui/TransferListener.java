/*
 * Callback for progress size updates, per-type transfer counts and completion.
 */
package app.ui;

public interface TransferListener
{
    void onUpdate(long progressSize);
    void onTransfer(int transferCount, long partialCount, FileType fileType);
    void onComplete();
}
