/*
 * Background runnable that writes a thumbnail bitmap to ImageLoader2's disk cache, under the key
 * of the ImageLoadTask that produced it.
 */
package app.ui;

import android.graphics.Bitmap;

public class SaveBitmapTask implements Runnable {

    public final ImageLoadTask task;
    public final Bitmap bitmap;

    public SaveBitmapTask(ImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageLoader2.saveBitmap(task.loader, task.key, bitmap);
    }
}
