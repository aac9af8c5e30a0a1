package app.ui;

/**
 * Options of a load or transcode step (Glide's Options; none are read yet).
 */
public final class Options {
}
