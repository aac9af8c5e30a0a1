/*
 * Sorts ad-file cache items into named folders inside a cleanable tree. groupItems takes the
 * AD_FILE list, normalises each item's path, looks it up in a static path-to-group table parsed
 * from JSON, and buckets items by the group name found. Each bucket becomes an AdTrashFolder
 * child. The folder wraps every item in a checkable entry titled by its external path. Both levels
 * refresh and then sort their children.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTrashCategory extends BaseCleanCategory {

    // Maps a normalised ad file path to the name of the group it is listed under
    private static HashMap<String, String> adPackageNames = new Gson().fromJson(
            StringDecoder.decode(""), (new TypeToken<HashMap<String, String>>(){}).getType());
    private static final String cleanPattern = StringDecoder.decode("");
    private AppPackageManager iconCache;

    /**
     * Builds a category with no parent, for use at the top of the tree.
     */
    public AdTrashCategory() {
        super(null);
        iconCache = AppPackageManager.getInstance(context);
    }

    public AdTrashCategory(BaseCleanCategory parent) {
        super(parent);
    }

    @Override
    public void groupItems(Map<FileType, List<CacheItem>> items) {
        // Only AD_FILE entries count; a missing or empty list leaves the category with no
        // children.
        List<CacheItem> cacheItems = items.get(FileType.AD_FILE);
        if (cacheItems != null && !cacheItems.isEmpty()) {
            Map<String, ArrayList<CacheItem>> grouping = new HashMap<>();
            for (CacheItem item : cacheItems) {
                // Starting name for the group, kept when the normalised path has no entry in the
                // table.
                String p = StringDecoder.decode("");
                // The stripped path must match a table key exactly; any leftover difference sends
                // the item to the starting group.
                String pathSimpleWithAppName = item.path.replaceAll(StringDecoder.decode(""), "");
                if (adPackageNames.containsKey(pathSimpleWithAppName)) {
                    p = adPackageNames.get(pathSimpleWithAppName);
                }
                ArrayList<CacheItem> list;
                // The first item of a group creates its list; later items append to it. For
                // example, two items mapped to group A and one unmapped item give two buckets: A
                // holding 2 and the starting group holding 1.
                if (!grouping.containsKey(p)) {
                    list = new ArrayList<>();
                    grouping.put(p, list);
                } else {
                    list = grouping.get(p);
                }
                list.add(item);
            }
            for (String pkg: grouping.keySet()) {
                ArrayList<CacheItem> list = grouping.get(pkg);
                addChild(new AdTrashFolder(pkg, this, list));
            }
            // Runs only after every folder has been added, and before children are sorted by their
            // natural order.
            refresh();
            Collections.sort(children);
        }
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_clean_ad_item);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.ad_trash_item);
    }

    public static class AdTrashFolder extends TrashGroup {
        private String folderName;

        public AdTrashFolder(String folder, BaseCleanCategory parent, ArrayList<CacheItem> items) {
            super(parent);
            folderName = folder;
            // Folders start selected and expandable, with one child per cache item passed in.
            selected = true;
            expandable = true;
            for (CacheItem cacheItem : items) {
                addChild(new CheckItem(cacheItem, this) {
                    @Override
                    public Drawable getIcon() {
                        return ContextCompat.getDrawable(AdTrashFolder.this.context, R.drawable.icon_trash_clean_ad_item);
                    }

                    @Override
                    public String getTitle() {
                        return cacheItem.externalPath;
                    }
                });
            }
            refresh();
            Collections.sort(children);
        }

        @Override
        public void groupItems(Map<FileType, List<CacheItem>> map) {
            // Children are built in the constructor, so grouping here does nothing.
            return;
        }

        @Override
        public Drawable getIcon() {
            return context.getDrawable(R.drawable.icon_ad_trash_dir);
        }

        @Override
        public String getTitle() {
            return folderName;
        }
    }

    /**
     * Checkable ad entry whose parent is the category itself, titled by the item's external path.
     */
    public class AdTrashItem extends CheckItem {
        public AdTrashItem(CacheItem item) {
            super(item, AdTrashCategory.this);
        }

        @Override
        public Drawable getIcon() {
            return ContextCompat.getDrawable(AdTrashCategory.this.context, R.drawable.icon_trash_clean_ad_item);
        }

        @Override
        public String getTitle() {
            return item.externalPath;
        }
    }
}
