package app.ui;

/**
 * A source of media bytes the cache code reads from (ExoPlayer's DataSource).
 */
public interface DataSource extends com.google.android.exoplayer2.upstream.DataSource {
}
