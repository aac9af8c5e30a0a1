/*
 * Base class that holds the view given at construction. Subclasses only decide how onResourceReady
 * puts the image into that view.
 */
package app.ui;

import android.view.View;

/**
 * A view an image of type Z is shown in (Glide's ViewTarget).
 */
public abstract class Target3<T extends View, Z> {
    protected final T view;

    protected Target3(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    /** Shows the loaded image. */
    public abstract void onResourceReady(Z resource);
}
