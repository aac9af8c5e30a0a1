package app.ui;

import android.graphics.Bitmap;

/**
 * RequestOptions that also transform the loaded bitmap, in the order given.
 */
public class ImageRequestOptions extends RequestOptions {
    private static final Ry NEW_BITMAPS = new Ry() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
        }
    };

    private lA[] transforms = new lA[0];

    public ImageRequestOptions transform(lA... transforms) {
        this.transforms = transforms;
        return this;
    }

    @Override
    Bitmap applyTransforms(Bitmap bitmap, int width, int height) {
        for (lA transform : transforms) {
            bitmap = transform.b(NEW_BITMAPS, bitmap, width, height);
        }
        return bitmap;
    }
}
