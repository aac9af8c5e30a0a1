/*
 * Builder-style options for a load. override and placeholder set package-private fields and return
 * this for chaining, while applyTransforms is the hook that subclasses override.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * Options of an ImageLoader3 load (Glide's RequestOptions): the size to load at and the image
 * shown while loading.
 */
public class RequestOptions {
    /**
     * These fields are package-private so the loader in this package reads them directly.
     * placeholderId stays 0 until placeholder is called.
     */
    int overrideSize = Target2.SIZE_ORIGINAL;
    int placeholderId;

    /** Loads at size x size; Target2.SIZE_ORIGINAL (the default) keeps the image's own size. */
    public RequestOptions override(int size) {
        this.overrideSize = size;
        return this;
    }

    public RequestOptions placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    /** Changes the loaded bitmap to the target's size; this base applies none. */
    Bitmap applyTransforms(Bitmap bitmap, int width, int height) {
        return bitmap;
    }
}
