/*
 * Holds one installed app's package name, label, icon and a selection flag; bind fills it from an
 * AppInfo5, and the nested comparator orders items by label.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

/**
 *  bind from {@link AppInfo5}
 */
public class AppItem implements Serializable {
    public String packageName = null, label = null;
    public Drawable icon = null;
    public boolean checked = false;


    /**
     * Copies only the three data fields and leaves checked untouched, so rebinding an item keeps
     * its current selection.
     */
    public void bind(AppInfo5 info) {
        this.packageName = info.packageName;
        this.label = info.getLabel();
        this.icon = info.getIcon();
    }

    @Override
    public String toString() {
        // Reports only whether an icon exists, not the Drawable itself.
        return  StringDecoder.decode("")
                + packageName + '\'' + StringDecoder.decode("") +
                label + '\'' + StringDecoder.decode("") +
                (icon != null) + StringDecoder.decode("") +
                checked +
                '}';
    }

    public static class LabelComparator implements Comparator<AppItem> {
        /**
         * Collator.getInstance uses the default locale, so labels sort by that locale's rules
         * instead of by raw character codes.
         */
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(AppItem o1, AppItem o2) {
            return collator.compare(o1.label, o2.label);
        }
    }
}
