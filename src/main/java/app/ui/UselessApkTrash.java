/*
 * Clean category that lists APK files as ApkItem entries, sorted after loading. Each ApkItem
 * builds its status, subtitle, title and dialog summary from the flags and fields of its
 * ApkFileInfo.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UselessApkTrash extends BaseCleanCategory {

    public UselessApkTrash() {
        super(null);
        defaultChecked = false;
    }

    @Override
    public void loadItems(Map<FileType, List<CacheItem>> map) {
        List<CacheItem> files = map.get(FileType.APK_FILE);
        // A missing or empty list returns before refresh and sorting, leaving entries unchanged.
        if (files == null || files.isEmpty()) return;
        for (CacheItem item : files) {
            addEntry(new ApkItem(item));
        }
        refresh();
        Collections.sort(entries);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.drawable.icon_trash_clean_useless_apks);
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.useless_apk_trash_item);
    }

    public class ApkItem extends CheckItem {
        public ApkFileInfo apk;
        private final String dateText;

        /**
         * Throws unless the inherited item is an ApkFileInfo. The timestamp is read as
         * milliseconds and formatted once in the default locale.
         */
        public ApkItem(CacheItem parent) {
            super(parent, UselessApkTrash.this);
            if (!(item instanceof ApkFileInfo)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            apk = (ApkFileInfo) parent;
            SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(""));
            dateText = fmt.format(new Date(apk.timestamp));
        }

        /**
         * 状态
         */
        public String getStatusText() {
            // Flag 1 wins and gives an empty status; only without it does flag 4 choose installed
            // over uninstalled.
            if (apk.hasFlag(1)) {
                return "";
            }
            return apk.hasFlag(4) ?
                    UselessApkTrash.this.context.getString(R.string.trash_clean_apk_installed) :
                    UselessApkTrash.this.context.getString(R.string.trash_clean_apk_uninstalled);
        }

        /**
         * Fills the dialog template with status, subtitle, date and path, then parses the result
         * as HTML.
         */
        public CharSequence getSummary() {
            return Html.fromHtml(UselessApkTrash.this.context.getString(R.string.trash_clean_apk_dialog_content, getStatusText(), getSubtitle(), dateText, apk.path));
        }

        public String getSubtitle() {
            return apk.hasFlag(1) ? UselessApkTrash.this.context.getString(R.string.battery_info_value_unknown) : apk.packageName;
        }

        @Override
        public Drawable getIcon() {
            return ContextCompat.getDrawable(UselessApkTrash.this.context, R.drawable.icon_trash_clean_apk_item);
        }

        @Override
        public String getTitle() {
            // Flag 1 shows the trash_clean_broken_apk string instead of externalPath.
            return apk.hasFlag(1) ? UselessApkTrash.this.context.getResources().getString(R.string.trash_clean_broken_apk) : apk.externalPath;
        }
    }
}
