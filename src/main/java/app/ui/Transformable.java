package app.ui;

/**
 * A value a Transformer2 turns into another.
 */
public interface Transformable {
}
