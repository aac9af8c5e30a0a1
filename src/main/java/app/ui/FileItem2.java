/*
 * Pairs a fixed path with a checked flag that starts false and can be changed, for selecting
 * entries in the document list.
 */
package app.ui;

/** A downloaded file in the document list, with its checked state. */
public class FileItem2 {
    private final String path;
    private boolean checked;

    public FileItem2(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
