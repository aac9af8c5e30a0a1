/*
 * A plain, mutable holder for one scanned file: its path, name, size, a time value and a selection
 * flag. GZCWXFileActivity adds up getSize over the entries whose flag is set, both to show and to
 * report the size that would be cleaned.
 */
package com.shoveller.wxclean.bean;

/**
 * A file found by the WeChat clean scan: its path, name, size, the day it belongs to and whether it is ticked.
 */
public class PhotoBean {
    private String path;
    private String name;
    /**
     * A byte count, since it is summed and passed to Formatter.formatFileSize.
     */
    private long size;
    private long time;
    /**
     * False by default, so a new entry starts unticked.
     */
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
