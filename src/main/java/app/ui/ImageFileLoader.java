/*
 * Runs an image-file scan through the shared MediaLibrary and forwards its callbacks, tagged
 * IMAGE_FILE, to the collector and tracker inherited from ScanTask. scan stores the request id,
 * and the observer reads it later when it reports completion or builds a combined error code.
 */
package app.ui;

import android.content.Context;

import java.util.List;

public class ImageFileLoader extends ScanTask {
    private static final String logTag = StringDecoder.decode("");
    private int requestId;
    /**
     * On finish, the observer reports the request id with no message and then a zero total. On
     * failure, it folds requestId, status and code into a single value through combineCode.
     */
    public TaskCallback observer = new TaskCallback() {
        @Override
        public void onItems(List<JunkGroup> list) {
            for (JunkGroup item : list) {
                collector.add(FileType.IMAGE_FILE, item);
            }
        }

        @Override
        public void onProgress(long total) {
            tracker.onItemResult(FileType.IMAGE_FILE, total);
        }

        @Override
        public void onFinish() {
            tracker.updateProgress(requestId, null);
            tracker.onItemResult(FileType.IMAGE_FILE, 0L);
        }

        @Override
        public void onFailure(int status, int code, String msg) {
            int error = ScanTask.combineCode(requestId, status, code);
            tracker.updateProgress(error, msg);
        }
    };
    private Context context;

    public ImageFileLoader(Context context, ProgressTracker engine) {
        super(context, engine);
        this.context = context;
    }

    private void startObserving(int requestId) {
        // Stored before reload so that callbacks fired during or after the reload see the current
        // id.
        this.requestId = requestId;
        MediaLibrary.getInstance(context.getContentResolver())
                .reload(scanParams, observer);
    }


    @Override
    public void scan(int requestId) {
        // scanning is true only while startObserving runs, so a second scan is refused only during
        // that call.
        if (!scanning) {
            scanning = true;
            startObserving(requestId);
            scanning = false;
        }
    }
}
