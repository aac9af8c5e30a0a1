/*
 * Base event type carrying the file item it concerns, fixed when created.
 */
package app.ui;

/** Event: the state of a file item changed. */
public class ItemState {
    private final FileItem2 target;

    public ItemState(FileItem2 target) {
        this.target = target;
    }

    public FileItem2 getTarget() {
        return target;
    }
}
