/*
 * applyTransforms passes the bitmap through each transformation in turn, each getting the previous
 * output and the target size; with none set, the bitmap comes back unchanged.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * RequestOptions that also transform the loaded bitmap, in the order given.
 */
public class ImageRequestOptions extends RequestOptions {
    /**
     * Allocates a fresh bitmap for every request, in ARGB_8888 when no config is given; nothing is
     * reused.
     */
    private static final BitmapPool NEW_BITMAPS = new BitmapPool() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        }
    };

    private BitmapTransformation[] transforms = new BitmapTransformation[0];

    public ImageRequestOptions transform(BitmapTransformation... transforms) {
        this.transforms = transforms;
        return this;
    }

    @Override
    Bitmap applyTransforms(Bitmap bitmap, int width, int height) {
        for (BitmapTransformation transform : transforms) {
            bitmap = transform.transform(NEW_BITMAPS, bitmap, width, height);
        }
        return bitmap;
    }
}
