package app.ui;

/**
 * Watches a ProcessModel.
 */
public interface Observer3 {
}
