/*
 * A cleaning category made of per-app memory entries. load takes the APP_MEM list from a scan
 * result, wraps each entry with package information looked up by its name, then refreshes and
 * sorts the items. The icon and title come from app resources.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.app.booster.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MemoryTrashItem extends BaseCleanCategory {


    private final AppPackageManager memorySizeProvider;

    public MemoryTrashItem() {
        super(null);
        memorySizeProvider = AppPackageManager.getInstance(this.context);
    }

    @Override
    public void load(Map<FileType, List<CacheItem>> data) {
        List<CacheItem> memoryItems = data.get(FileType.APP_MEM);

        // An absent or empty list leaves the category unchanged, with no refresh or sort.
        if (memoryItems == null || memoryItems.isEmpty()) {
            return;
        }

        for (CacheItem item : memoryItems) {
            this.addItem(new AppInfoItem(item, memorySizeProvider.getPackage(item.name), this));
        }

        refresh();
        // Collections.sort uses the items' natural ordering, so the item type must be Comparable.
        Collections.sort(items);
    }

    @Override
    public Drawable getIcon() {
        return this.context.getResources().getDrawable(R.drawable.icon_trash_clean_memory);
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.memory_trash_item);
    }

}
