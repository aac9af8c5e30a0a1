/*
 * A Target3 for an ImageView that puts the loaded drawable into the view once it is ready.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a loaded drawable in an ImageView.
 */
public class DrawableTarget extends Target3<ImageView, Drawable> {

    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Drawable resource) {
        // Replaces whatever the view showed before; the view is the one given to the constructor.
        view.setImageDrawable(resource);
    }
}
