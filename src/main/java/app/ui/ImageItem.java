/*
 * Holds one image's path, name and pager position with a mutable checked flag; isChecked and
 * isSelected read the same flag.
 */
package app.ui;

import java.io.Serializable;

/** An image in the detail pager: its path, name, pager position and checked state. */
public class ImageItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized items readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private final String path;
    private final String name;
    public int position;
    private boolean checked;

    public ImageItem(String path, String name, int position) {
        this.path = path;
        this.name = name;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
