package app.ui;

/**
 * Identifies what a LoadRequest loads.
 */
public interface Key2 {
}
