package app.ui;

/**
 * Counters of a media decoder's work (passed to VideoRendererEvents; none are read yet).
 */
public final class DecoderStats {
}
