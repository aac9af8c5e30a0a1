/*
 * Builds the clean-list category for log, temp, thumbnail and empty-folder results. loadItems
 * pulls those four lists from the scan map and wraps each entry in a check item that uses this
 * category's icon and a file-name title. Only when something was added does it refresh the
 * category and sort its items.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Clean-list category of log, temp and thumbnail files and empty folders. */
public class LogItem extends BaseCleanCategory {

    /**
     * The order here sets the order in which items are added, before the sort.
     */
    private static final FileType[] TYPES = {
            FileType.LOG_FILE, FileType.TEMP_FILE, FileType.THUMBNAIL, FileType.EMPTY_FOLDER
    };

    public LogItem() {
        super(null);
    }

    @Override
    public void loadItems(Map<FileType, List<CacheItem>> map) {
        boolean added = false;
        for (FileType type : TYPES) {
            List<CacheItem> files = map.get(type);
            // A type the scan found nothing for has no list in the map and is skipped.
            if (files == null) continue;
            for (final CacheItem item : files) {
                addItem(new CheckItem(item, this) {
                    @Override
                    public Drawable getIcon() {
                        return ContextCompat.getDrawable(LogItem.this.context, R.drawable.icon_trash_three_menu_log);
                    }

                    @Override
                    public String getTitle() {
                        // Uses the last segment of the path, e.g. /sdcard/a/b.log gives b.log, and
                        // falls back to the stored name when there is no path.
                        return item.path == null ? item.name : new File(item.path).getName();
                    }
                });
                added = true;
            }
        }
        // With nothing added the category is left untouched: no refresh and no sort.
        if (!added) return;
        refresh();
        Collections.sort(items);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_three_menu_log);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.clean_three_menu_title_log_files);
    }
}
