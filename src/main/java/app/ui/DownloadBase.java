/*
 * Base for download tasks driven by a ProgressTracker's package names. The constructor rejects a
 * null or empty list, and each status goes to the subclass before progress is saved under the
 * subclass's store type.
 */
package app.ui;

import android.content.Context;

public abstract class DownloadBase extends ScanTask {
    public static final String logTag = StringDecoder.decode("");

    public long progress = 0;
    public final String[] urls;

    public DownloadBase(Context context, ProgressTracker dlList) {
        super(context, dlList);
        urls = dlList.getPackageNames();
        if (urls == null || urls.length == 0)
            throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    public abstract void onResult(int status);

    public abstract FileType getStore();

    @Override
    public void onStatus(int status) {
        // onResult runs before the save, so any change it makes to progress is what gets stored.
        onResult(status);
        progressStore.save(getStore(), progress);
    }
}
