package app.ui;

/**
 * How a loaded resource is brought into view (Glide's Transition); loads hand none yet.
 */
public interface ImageTransition<R> {
}
