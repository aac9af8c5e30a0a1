/*
 * TrashScanner that also walks two more Android folders and needs a minimum file count.
 */
package app.ui;

import android.content.Context;

/** Deep variant of TrashScanner: also walks Android/obb and Android/media, listing folders of at least minFiles files. */
public class BatchTrashScanner extends TrashScanner {

    public BatchTrashScanner(Context context, ProgressTracker tracker, int minFiles) {
        super(context, tracker);
        // Sets the inherited minFiles clamped to at least 1, so 0 or negative input becomes 1.
        this.minFiles = Math.max(1, minFiles);
        parents.add("Android/obb");
        parents.add("Android/media");
    }
}
