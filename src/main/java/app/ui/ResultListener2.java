package app.ui;

/**
 * Told the result of a LoadRequest.
 */
public interface ResultListener2 {
}
