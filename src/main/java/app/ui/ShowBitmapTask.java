/*
 * Main-thread step that shows a loaded bitmap. It repeats ImageLoadTask's tag checks, because the
 * view may have been rebound or served from memory while this task was queued.
 */
package app.ui;

import android.graphics.Bitmap;

public class ShowBitmapTask implements Runnable {

    public final ImageLoadTask task;
    public final Bitmap bitmap;

    public ShowBitmapTask(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        boolean isLoading = (boolean) task.view.getTag(ImageLoader2.LOADING_TAG_KEY);

        if (isLoading) {

            Object url = task.view.getTag(ImageLoader2.URL_TAG_KEY);

            // The bitmap is set only while loading is still pending and the URL tag still matches;
            // otherwise it is dropped.
            if (task.key.equals(url)) {
                task.view.setImageBitmap(bitmap);
            }
        }
    }
}
