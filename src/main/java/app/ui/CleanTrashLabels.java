/*
 * Maps trash-category keys to display data for the clean screen: one table holds string resource
 * ids for titles, the other holds drawable ids for icons. Static initializers fill both tables
 * once, using keys decoded at class load, and after that they are only read. getTitle and
 * getIconRes look up a single key and fall back when it is missing. getTitleToKeyMap inverts the
 * title table into resolved strings for reverse lookup. Titles are resolved through the
 * application's Resources at call time, so they follow the current locale.
 */
package app.ui;

import android.content.res.Resources;

import androidx.collection.ArrayMap;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 清理垃圾界面标签名类.
 */
public class CleanTrashLabels {
    /**
     * Thirty keys are decoded once when the class is initialised; the tables below decode their
     * own keys separately and do not reuse these fields.
     */
    private final static String TRASH_KEY_01 = StringDecoder.decode("");
    private final static String TRASH_KEY_02 = StringDecoder.decode("");
    private final static String TRASH_KEY_03 = StringDecoder.decode("");
    private final static String TRASH_KEY_04 = StringDecoder.decode("");
    private final static String TRASH_KEY_05 = StringDecoder.decode("");
    private final static String TRASH_KEY_06 = StringDecoder.decode("");
    private final static String TRASH_KEY_07 = StringDecoder.decode("");
    private final static String TRASH_KEY_08 = StringDecoder.decode("");
    private final static String TRASH_KEY_09 = StringDecoder.decode("");
    private final static String TRASH_KEY_10 = StringDecoder.decode("");
    private final static String TRASH_KEY_11 = StringDecoder.decode("");
    private final static String TRASH_KEY_12 = StringDecoder.decode("");
    private final static String TRASH_KEY_13 = StringDecoder.decode("");
    private final static String TRASH_KEY_14 = StringDecoder.decode("");
    private final static String TRASH_KEY_15 = StringDecoder.decode("");
    private final static String TRASH_KEY_16 = StringDecoder.decode("");
    private final static String TRASH_KEY_17 = StringDecoder.decode("");
    private final static String TRASH_KEY_18 = StringDecoder.decode("");
    private final static String TRASH_KEY_19 = StringDecoder.decode("");
    private final static String TRASH_KEY_20 = StringDecoder.decode("");
    private final static String TRASH_KEY_21 = StringDecoder.decode("");
    private final static String TRASH_KEY_22 = StringDecoder.decode("");
    private final static String TRASH_KEY_23 = StringDecoder.decode("");
    private final static String TRASH_KEY_24 = StringDecoder.decode("");
    private final static String TRASH_KEY_25 = StringDecoder.decode("");
    private final static String TRASH_KEY_26 = StringDecoder.decode("");
    private final static String TRASH_KEY_27 = StringDecoder.decode("");
    private final static String TRASH_KEY_28 = StringDecoder.decode("");
    private final static String TRASH_KEY_29 = StringDecoder.decode("");
    private final static String TRASH_KEY_30 = StringDecoder.decode("");

    private static final String TAG = CleanTrashLabels.class.getSimpleName();

    /** key是垃圾分类，value是标签名的string资源id. */
    private static final Map<String, Integer> CACHE_TITLE_RES = new ArrayMap<>();
    static {
        // Several categories share one title resource (three entries point to the image-cache
        // title and three to the log-files title), so distinct keys can show the same label. If
        // two decoded keys are equal, the later put replaces the earlier one.
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_chat_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_webpage_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_config_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_game_download_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_access_server_address_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_online_theme_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_data_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_image_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_image_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_image_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_sticker_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_thumbnails);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_thumbnails);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_ad_image);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_icon_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_icon_cache);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_user_picture);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_login_logs);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_local_logs);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_crash_logs);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_activity_logs);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_log_files);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_log_files);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_log_files);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_trace_files);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_database_files);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_temp_files);
        CACHE_TITLE_RES.put(StringDecoder.decode(""), R.string.clean_three_menu_title_temp_files);
    }

    /**
     * Keys here are grouped under four drawables: nine get the cache icon, ten the image icon,
     * seven the log icon and four the file icon.
     */
    private static final Map<String, Integer> CACHE_ICON_RES = new ArrayMap<>();

    static {
        int cacheIcon = R.drawable.icon_trash_three_menu_cache;
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), cacheIcon);

        int imgIcon = R.drawable.icon_trash_three_menu_img;
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), imgIcon);

        int logIcon = R.drawable.icon_trash_three_menu_log;
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), logIcon);

        int fileIcon = R.drawable.icon_trash_three_menu_file;
        CACHE_ICON_RES.put(StringDecoder.decode(""), fileIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), fileIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), fileIcon);
        CACHE_ICON_RES.put(StringDecoder.decode(""), fileIcon);
    }

    // 返回的Map中，key是标签名的string值，value是垃圾分类的key.
    public static Map<String, String> getTitleToKeyMap() {
        // Built fresh on every call, resolving each title string through the application's
        // resources.
        Map<String, String> valueKeyMap = new HashMap<>();
        Resources resource = BoostApplication.getInstance().getResources();
        // Because several keys share a title, later entries overwrite earlier ones in valueKeyMap,
        // so each title maps back to just one key. Which key wins follows the ArrayMap's iteration
        // order, which is by key hash rather than insertion order.
        for (Map.Entry<String, Integer> entry : CACHE_TITLE_RES.entrySet()) {
            String title = resource.getString(entry.getValue());
            String key = entry.getKey();
            valueKeyMap.put(title, key);
        }
        return valueKeyMap;
    }

    /** 获取key对应的标签图标.
     *
     * @param key 缓存标签
     * @return 图标资源id.
     */
    public static int getIconRes(String key) {
        // containsKey is checked first because get returns a null Integer for a missing key, and
        // unboxing that into the int return would throw NullPointerException. Absent keys get the
        // generic cache icon instead.
        if (CACHE_ICON_RES.containsKey(key)) {
            return CACHE_ICON_RES.get(key);
        } else {
            return R.drawable.icon_trash_three_menu_cache;
        }
    }

    public static String getTitle(String key) {
        // A key with no entry is returned unchanged as its own title, so callers show the raw key
        // instead of failing; a listed key is resolved to its localized string at call time.
        return CACHE_TITLE_RES.containsKey(key) ? BoostApplication.getInstance().getString(CACHE_TITLE_RES.get(key)) : key;
    }
}
