/*
 * Pairs a File with a selection flag and an optional numeric type. isChecked and setChecked read
 * and write the same selected field as isSelected and setSelected.
 */
package app.ui;

import java.io.File;

public class FileItem {
    private File file; // 文件自身
    private boolean selected; // 是否处于被选中状态
    public FileItem(File file, boolean selected) {
        this.file = file;
        this.selected = selected;
    }
    public File getFile() {
        return file;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public void setFile(File file) {
        this.file = file;
    }
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int type; // 文件分类，3 为文件
    public FileItem(File file, boolean selected, int type) {
        this(file, selected);
        this.type = type;
    }
    public String getPath() {
        // Returns null instead of throwing when no file is set.
        return file == null ? null : file.getAbsolutePath();
    }
    public boolean isChecked() {
        return selected;
    }
    public void setChecked(boolean checked) {
        this.selected = checked;
    }
    public int getType() {
        return type;
    }
}
