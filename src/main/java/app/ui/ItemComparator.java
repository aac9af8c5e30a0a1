/*
 * Shared, stateless comparator for ImageItem that delegates to
 * ImageDetailActivity.compareByPosition.
 */
package app.ui;

import java.util.Comparator;

public final class ItemComparator implements Comparator<ImageItem> {

    public static final ItemComparator INSTANCE = new ItemComparator();

    @Override
    public final int compare(ImageItem p1, ImageItem p2) {
        return ImageDetailActivity.compareByPosition(p1, p2);
    }
}
