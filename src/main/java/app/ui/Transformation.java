package app.ui;

/**
 * How a loaded resource of type R appears in its view (Glide's TransitionFactory).
 */
public interface Transformation<R> {
}
