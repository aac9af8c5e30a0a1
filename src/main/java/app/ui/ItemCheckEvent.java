/*
 * Carries the checked or unchecked file item; adds nothing to ItemState.
 */
package app.ui;

/** Event: a file item was checked or unchecked. */
public class ItemCheckEvent extends ItemState {
    public ItemCheckEvent(FileItem2 target) {
        super(target);
    }
}
