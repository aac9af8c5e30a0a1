/*
 * Holds one drawable resource id, fixed at construction.
 */
package app.ui;

/** Icon of a home feature entry, by drawable resource. */
public class ItemIcon {

    public final int resId;

    public ItemIcon(int resId) {
        this.resId = resId;
    }
}
