package app.ui;

/**
 * Something an image is loaded into, which says how big the image should be (Glide's Target).
 */
public abstract class Target2<Z> {
    /** Size meaning "the image's own size". */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    /** Told the size once it is known. */
    public interface SizeCallback {
        void onSizeReady(int width, int height);
    }

    public abstract void getSize(SizeCallback cb);

    public abstract void removeCallback(SizeCallback cb);

    /** Takes the loaded image. */
    public abstract void onResourceReady(Z resource, ImageTransition<? super Z> transition);

    /** Told when the image could not be loaded. */
    public void onLoadFailed() {
    }
}
