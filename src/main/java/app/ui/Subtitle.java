package app.ui;

/**
 * A decoded subtitle (ExoPlayer's Subtitle).
 */
public interface Subtitle extends CueSource {
}
