/*
 * Plain mutable holder of display settings for a view: an icon as a resource id or a Drawable,
 * text colour, spacing, size, level and visibility. It has no logic beyond getters and setters.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

public class ViewStyle {
    /**
     * iconRes and icon are stored independently, so setting one does not clear or update the
     * other.
     */
    @DrawableRes
    private int iconRes;
    private int textColor;
    private Drawable icon;
    private int spacing;
    private int width;
    private int height;
    private int level;
    /**
     * Fields that are never set keep Java defaults, so a new instance reports visible as false and
     * zero for every int.
     */
    private boolean visible;

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
