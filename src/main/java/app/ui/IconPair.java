/*
 * Holds two resource ids, one for a big icon and one for a small icon, fixed at construction;
 * nothing here checks that they exist.
 */
package app.ui;

/** The big and small icon resources of a short-video app. */
public class IconPair {
    private final int bigIcon;
    private final int smallIcon;

    public IconPair(int bigIcon, int smallIcon) {
        this.bigIcon = bigIcon;
        this.smallIcon = smallIcon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }
}
