package app.ui;

/**
 * A subtitle a text decoder produced.
 */
public interface DecodedSubtitle extends Subtitle {
}
