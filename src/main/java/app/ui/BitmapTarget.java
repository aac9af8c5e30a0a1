/*
 * Target that puts a loaded bitmap into its ImageView once the resource is ready.
 */
package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap in an ImageView.
 */
public class BitmapTarget extends Target3<ImageView, Bitmap> {

    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource) {
        // view is the ImageView handed to Target3 through the constructor.
        view.setImageBitmap(resource);
    }
}
