/*
 * Selection callback. onSelectedSize is a default that forwards to onSelectionChanged, so
 * implementers write only one method.
 */
package app.ui;

/** Told the selected bytes of one file type after its items were all selected or cleared. */
public interface SelectionListener {

    void onSelectionChanged(int type, boolean checked, long size);

    default void onSelectedSize(int type, boolean checked, long size) {
        onSelectionChanged(type, checked, size);
    }
}
