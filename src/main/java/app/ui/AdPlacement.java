/*
 * Immutable wrapper around one position id, which is fixed when the object is built.
 */
package app.ui;

/**
 * A position a pop-up box may be shown at; its id keys the box's show records.
 */
public class AdPlacement {
    public final String id;

    public AdPlacement(String id) {
        this.id = id;
    }
}
