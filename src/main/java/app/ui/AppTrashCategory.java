/*
 * Gathers the app cache and app trash-file lists from a scan map into one clean-list category.
 * Each item is wrapped together with the package it belongs to, and the entries are kept sorted.
 * The icon and title come from app resources.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Clean-list category of the installed apps' caches and trash folders, one entry per folder. */
public class AppTrashCategory extends BaseCleanCategory {

    private final AppPackageManager apps;

    public AppTrashCategory() {
        super(null);
        apps = AppPackageManager.getInstance(context);
    }

    @Override
    public void loadItems(Map<FileType, List<CacheItem>> map) {
        List<CacheItem> found = new ArrayList<>();
        if (map.get(FileType.APP_CACHE) != null) found.addAll(map.get(FileType.APP_CACHE));
        if (map.get(FileType.APP_TRASH_FILE) != null) found.addAll(map.get(FileType.APP_TRASH_FILE));
        // When both lists are absent or empty, the method returns before refresh or sort run.
        if (found.isEmpty()) return;
        for (CacheItem item : found) {
            // The item's name is the lookup key for its package, so each entry carries both the
            // scanned item and its app info.
            addItem(new AppInfoItem(item, apps.getPackage(item.name), this));
        }
        refresh();
        Collections.sort(items);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_three_menu_cache);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clean_three_menu_title_cache);
    }
}
