package app.ui;

/**
 * Options a Sink is built with (no option is read yet).
 */
public final class SinkOptions {
}
