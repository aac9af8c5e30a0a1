/*
 * Category for leftovers of uninstalled apps. addUninstalledGroups takes the UNINSTALLED_APP list
 * from the map and buckets it by CacheItem.name. It then adds one ResidualGroup child per bucket,
 * refreshes, and sorts the children. getCheckedItems flattens the items of checked groups. Icons
 * and titles come from app resources.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 残留文件分类
 *
 */
public class UninstallResidualCategory extends BaseCleanCategory {

    public UninstallResidualCategory() {
        super(null);
    }

    @Override
    public void addUninstalledGroups(Map<FileType, List<CacheItem>> trashCacheGroups) {
        List<CacheItem> items = trashCacheGroups.get(FileType.UNINSTALLED_APP);
        // A missing or empty list leaves the category with no new children.
        if(items==null || items.isEmpty()){
            return;
        }

        // 按照应用名称对残留文件进行分类
        Map<String,ArrayList<CacheItem>> lists = new HashMap<>();
        // Example: items named A, B, A give two buckets, A holding two items and B one.
        for (CacheItem cacheItem : items) {
            String name = cacheItem.name;
            ArrayList<CacheItem> cacheItems;
            if (!lists.containsKey(name)) {
                cacheItems =new ArrayList<>();
                lists.put(name,cacheItems);
            }else{
                cacheItems = lists.get(name);
            }
            cacheItems.add(cacheItem);
        }
        // Buckets are added in HashMap order, which is unspecified; the sort below sets the final
        // order.
        for (String pkg : lists.keySet()) {
            ArrayList<CacheItem> group = lists.get(pkg);
            addChild(new ResidualGroup(this, group));
        }
        refresh();
        Collections.sort(children);
    }

    @Override
    public ArrayList<CacheItem> getCheckedItems() {
        ArrayList<CacheItem> cacheItems = new ArrayList<>();
        for (SelectableItem child : children) {
            // Only ResidualGroup children count; a checked group contributes all of its items and
            // an unchecked one contributes none.
            if(child.isChecked() && child instanceof ResidualGroup){
                cacheItems.addAll(((ResidualGroup) child).getItems());
            }
        }

        return cacheItems;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(context, R.drawable.icon_trash_clean_residual);
    }

    /**
     * Get cell type title
     *
     */
    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.residual_uninstall_trash_item);
    }

    public static class ResidualGroup extends CheckItem {
        private ArrayList<CacheItem> items = null;
        private long cacheSize = 0;
        private Context context = BoostApplication.getInstance();

        public ResidualGroup(BaseCleanCategory parent, ArrayList<CacheItem> items) {
            // items.get(0) needs a non-empty list; addUninstalledGroups creates each bucket
            // together with its first item, so this holds there.
            super(items.get(0), parent);
            this.items = items;
            for (CacheItem item : this.items) {
                // cacheSize is the sum of each item's lastModified; values 100 and 250 give 350,
                // which getItemId returns.
                this.cacheSize += item.lastModified;
            }
        }

        public ArrayList<CacheItem> getItems() {
            return items;
        }

        @Override
        public long getItemId() {
            return cacheSize;
        }


        @Override
        public Drawable getIcon() {
            return ContextCompat.getDrawable(context, R.drawable.icon_trash_clean_residual_item);
        }

        @Override
        public String getTitle() {
            return item.externalPath;
        }
    }

}
