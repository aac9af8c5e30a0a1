/*
 * Holds what the similar-photo scan learns about one photo: path, times, rotation, orientation,
 * hash and an average value. That average value doubles as the photo's score. It also holds the
 * pick and best flags that drive which photos are offered for deletion. The file size is read from
 * disk on request rather than stored.
 */
package app.ui;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One photo found by the similar-photo scan: path, taken time, hash and its pick state. The scan picks every photo
 * of a group for deletion (setSelected) except the best one, which it marks best.
 */
public class PhotoItem {
    private long id;
    private String path;
    private long time;
    private long date;
    private int rotation;
    private int orientation;
    private int[] hash;
    private double average;
    private boolean checked;
    private boolean best;
    private Bitmap thumbnail;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int[] getHash() {
        return hash;
    }

    public void setHash(int[] hash) {
        this.hash = hash;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    /** The photo of a group with the highest score is kept as the best one. */
    public double getScore() {
        // The score is exactly the value last given to setAverage, or 0.0 if none was given.
        return average;
    }

    public void setSelected(boolean selected) {
        // setSelected and setChecked write the same field, and isChecked reads it, so both setters
        // change one pick state.
        this.checked = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isBest() {
        return best;
    }

    public long getSize() {
        // Reads the length from disk on every call. With no path it returns 0, and File.length
        // also gives 0 for a missing file.
        return path == null ? 0 : new File(path).length();
    }
}
