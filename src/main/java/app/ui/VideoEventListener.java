package app.ui;

/**
 * Listener of video renderer events (VideoRendererEvents passes them nowhere yet).
 */
public interface VideoEventListener {
}
