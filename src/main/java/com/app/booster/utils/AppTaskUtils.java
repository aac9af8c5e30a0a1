/*
 * Lists running and installed apps for a task manager, keeps an allow or block type for each
 * package, and formats sizes for display. A singleton, built on first use, loads every stored
 * package type from its SQLite helper into typeMap. getType, setTypeAndPersist, delete and
 * fillMissingTypes then read and change that map; setTypeAndPersist and delete also update the
 * table, and delete(String) notifies the registered AppListListeners. collectRunningTasks walks
 * running processes and then started services, maps each to a package, drops untracked, ignored or
 * (in TYPE_ALLOWED mode) allowed ones, and merges the rest into a cache the caller owns.
 * loadRecentApps picks one of three memory sources by API level, sorts by memory and copies the
 * result into the shared CACHED_APPS list.
 */
package com.app.booster.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.bean.AndroidAppProcess;

import app.ui.LogConfig;
import app.ui.AppConstants;
import app.ui.AppInfo2;
import app.ui.LabelResolver;
import app.ui.AppGroup;
import app.ui.SystemUtils2;
import app.ui.NotificationItem;
import app.ui.PackageFilter;
import app.ui.FileOpener;
import app.ui.AssetListLoader;
import app.ui.StringDecoder;
import app.ui.IgnoreList;
import app.ui.TypeDbHelper;
import app.ui.AppInfo5;
import app.ui.AppInfoManager;
import app.ui.CacheRecordStore;
import app.ui.AppInfo2;
import app.ui.AdPrefetcher;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AppTaskUtils {
    public static final long BYTE_UNIT = 1;
    public static final long KB_UNIT = 1024;
    /**
     * Built from the long KB_UNIT, so the products stay long: MB_UNIT is 1,048,576 and GB_UNIT is
     * 1,073,741,824, with no int overflow.
     */
    public static final long MB_UNIT = KB_UNIT * 1024;
    public static final long GB_UNIT = MB_UNIT * 1024;
    /**
     * Stored per package in typeMap and the table. TYPE_ALLOWED packages are dropped from
     * collectRunningTasks results in TYPE_ALLOWED mode, and isProtectedPackage counts them as
     * protected.
     */
    public static final int TYPE_ALLOWED = 1;
    public static final int TYPE_BLOCKED = -1;
    public static final int TYPE_UNSET = 0;
    /**
     * TYPE_NONE and TYPE_UNSET are both 0. getType returns TYPE_NONE for a package with no entry,
     * which is why resolveType's TYPE_UNSET test catches unknown packages.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SYSTEM = 1;
    private static final boolean DEBUG_ENABLED = false;
    private static final String TAG = AppTaskUtils.class.getSimpleName();
    /**
     * Refresh windows in milliseconds, compared against SystemClock.elapsedRealtime: 30 s for
     * getDefaultPackage and 5 min for getHomePackage.
     */
    private static final int SHORT_CACHE_MS = 30000;
    private static final int LONG_CACHE_MS = 300000;
    private static final String SECURE_SETTING_KEY = StringDecoder.decode("");
    public static final String PREFIX_LIST_ASSET = StringDecoder.decode("");
    public static final String EXACT_LIST_ASSET = StringDecoder.decode("");
    /**
     * Shared list that loadRecentApps refills and returns by reference. A caller holding the list
     * it got sees the contents replaced on the next load.
     */
    private static final List<AppInfo2> CACHED_APPS = new ArrayList();
    /**
     * Entries that end with the marker string checked in isSystemPrefixed act as package-name
     * prefixes; all other entries must match a package name exactly.
     */
    private static final String [] SYSTEM_PREFIXES = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    /**
     * Orders apps by label for the default locale. It uses one Collator, created when the
     * comparator is created, for every comparison.
     */
    public static final Comparator<AppInfo2> NAME_COMPARATOR = new Comparator<AppInfo2>() {
        private final Collator collator = Collator.getInstance();

        public int compare(AppInfo2 appInfo2, AppInfo2 other) {
            if (appInfo2 == other) {
                return 0;
            }
            return collator.compare(appInfo2.label, other.label);
        }
    };
    /**
     * Sorts by memory, largest first, because the arguments are swapped: memory 300 against 100
     * gives Integer.compare(100, 300) = -1, so the 300 entry sorts ahead.
     */
    public static final Comparator<AppInfo2> SIZE_COMPARATOR = new Comparator<AppInfo2>() {
        public int compare(AppInfo2 appInfo2, AppInfo2 other) {
            if (appInfo2 == other) {
                return 0;
            }
            return Integer.compare(other.memory, appInfo2.memory);
        }
    };
    /**
     * Sorts the larger sort key first by swapping the arguments to Long.compare.
     */
    public static final Comparator<NotificationItem> NOTIFICATION_TIME_COMPARATOR = new Comparator<NotificationItem>() {
        @Override
        public int compare(NotificationItem first, NotificationItem second) {
            if (first == second) {
                return 0;
            }
            return Long.compare(second.getSortKey(), first.getSortKey());
        }
    };
    /**
     * Later install time first: a larger installTime returns -1, and equal times return 0.
     */
    public static final Comparator<AppInfo2> INSTALL_TIME_COMPARATOR = new Comparator<AppInfo2>() {
        @Override
        public int compare(AppInfo2 first, AppInfo2 second) {
            if (first == second) {
                return 0;
            }
            return first.installTime == second.installTime ? 0 : first.installTime > second.installTime ? -1 : 1;
        }
    };
    /**
     * Larger storageSize first. When the sizes are equal it returns -1 rather than 0.
     */
    public static final Comparator<AppInfo2> DATA_SIZE_COMPARATOR = new Comparator<AppInfo2>() {
        @Override
        public int compare(AppInfo2 first, AppInfo2 second) {
            if (first == second) {
                return 0;
            }
            return first.storageSize >= second.storageSize ? -1 : 1;
        }
    };
    /**
     * Empty until loadPrefixWhitelist or loadExactWhitelist runs, so whitelist checks made earlier
     * match nothing.
     */
    private static String[] prefixWhitelist = new String[0];
    private static String[] exactWhitelist = new String[0];
    /**
     * Created on the first getInstance call. notifyPackageAdded and delete(Context, String) check
     * it for null before use.
     */
    private static AppTaskUtils instance = null;
    /**
     * Cached lookup results, each with the elapsedRealtime of its last refresh. A stamp of 0 makes
     * the first call refresh, once the device has been up longer than the window.
     */
    private static String cachedDefaultPkg = null;
    private static long cachedDefaultPkgTime = 0L;
    private static String cachedHomePkg = null;
    private static long cachedHomePkgTime = 0L;
    /**
     * Filled by getHomeActivityPackages only while empty, and emptied by clearCachedApps so the
     * next call queries again.
     */
    private static ArrayList<String> cachedHomePkgList = new ArrayList();
    /**
     * Every access synchronizes on the list itself.
     */
    private ArrayList<AppListListener> listeners = new ArrayList();
    private TypeDbHelper dbHelper;
    /**
     * Maps a package name to its stored type. Most accessors synchronize on the map; getTypeMap
     * returns it without a lock.
     */
    private HashMap<String, Integer> typeMap = new HashMap();

    /**
     * onPackageRemoved is called from delete(String); onPackageAdded is called through
     * notifyPackageAdded.
     */
    public interface AppListListener {
        void onPackageRemoved(String str);

        void onPackageAdded(String str);
    }

    /**
     * publishUpdate makes AsyncTask's protected publishProgress callable from collectRunningTasks.
     * onTotalCount receives the number of running processes before any row is published.
     */
    public static abstract class ProgressTask<T, V, S> extends AsyncTask<T, V, S> {
        public abstract void onTotalCount(int i);

        /**
         * Each call is forwarded as one publishProgress batch; collectRunningTasks passes either
         * one AppInfo2 or an empty array.
         */
        public void publishUpdate(V... values) {
            publishProgress(values);
        }
    }

    /**
     * Builds the helper on the application context, so the singleton does not hold the caller's
     * Activity. Column 0 of each row is read as the package name and column 1 as its type; if a
     * name repeats, the later row wins. The database is closed after the load, and later writes
     * reopen it through getWritableDatabase.
     */
    private AppTaskUtils(Context context) {
        this.dbHelper = new TypeDbHelper(context.getApplicationContext());
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        String filler = StringDecoder.decode("");
        // Loads the stored type of every package.
        Cursor cursor = database.query(filler, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            this.typeMap.put(cursor.getString(0), cursor.getInt(1));
        }
        cursor.close();
        database.close();
    }

    /**
     * Converts both values to double before dividing so the fraction survives: 1536 and 1024 give
     * 1.5. A zero divisor gives Infinity or NaN rather than an exception.
     */
    public static double divide(long one, long two) {
        return ((double) one) / ((double) two);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private long getStorageSize(Context context, ApplicationInfo info) throws IOException {
        long size;
        String model = StringDecoder.decode("");
        StorageStatsManager storageManager = (StorageStatsManager) context.getSystemService(model);
        StorageManager internalManager = (StorageManager) context.getSystemService(StringDecoder.decode(""));
        StorageStats stats = storageManager.queryStatsForUid(info.storageUuid, info.uid);
        size = stats.getDataBytes() + stats.getCacheBytes() + stats.getAppBytes();
        return size;
    }

    /**
     * On Lollipop and later, sets the entry in the recent-tasks screen to an empty label, the
     * adtopicon drawable and color 0. On earlier versions it does nothing.
     */
    public static void setRecentTaskIcon(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription("", BitmapFactory.decodeResource(activity.getResources(), R.drawable.adtopicon), 0);
            activity.setTaskDescription(taskDescription);
        }
    }

    /**
     * An entry matches when it equals the package name, or when it ends with the marker string and
     * the package name starts with it. && binds tighter than ||, so the marker test applies only
     * to the prefix branch. A null name throws NullPointerException once the list is non-empty.
     */
    public static boolean isPrefixWhitelisted(String packageName) {
        for (String i : prefixWhitelist) {
            if (packageName.equals(i) || i.endsWith(StringDecoder.decode("")) && packageName.startsWith(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the current default package, the current home package, an entry with whitelisted
     * set, or any package that has a home activity. Both cached lookups can return null, and
     * equals(null) is simply false.
     */
    public static boolean isProtectedTask(AppInfo2 info) {
        if (info.packageName.equals(getDefaultPackage())
                || info.packageName.equals(getHomePackage())) {
            return true;
        }
        return info.whitelisted || getHomeActivityPackages().contains(info.packageName);
    }

    /**
     * Same as the first two checks of isProtectedTask, without the whitelisted flag and the
     * home-activity list.
     */
    public static boolean isDefaultOrHomePackage(String packageName) {
        return packageName.equals(getDefaultPackage())
                || packageName.equals(getHomePackage());
    }

    /**
     * Exact match only, by linear scan. Null returns false instead of throwing.
     */
    public static boolean isExactWhitelisted(String packageName) {
        if (packageName == null) {
            return false;
        }
        for (String whitelist : exactWhitelist) {
            if (packageName.equals(whitelist)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the secure setting under SECURE_SETTING_KEY, splits it on the separator string, and
     * parses each piece as a flattened ComponentName. Pieces that do not parse give null and are
     * skipped. The result is true when any parsed component belongs to this app's package; an
     * empty or missing setting gives false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String packageName = context.getPackageName();
        String accessibilityServices = Settings.Secure.getString(context.getContentResolver(), SECURE_SETTING_KEY);
        if (!TextUtils.isEmpty(accessibilityServices)) {
            for (String s : accessibilityServices.split(StringDecoder.decode(""))) {
                ComponentName component = ComponentName.unflattenFromString(s);
                if (component != null && TextUtils.equals(packageName, component.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same exact-or-marked-prefix rule as isPrefixWhitelisted, applied to the fixed
     * SYSTEM_PREFIXES list.
     */
    public static boolean isSystemPrefixed(String packageName) {
        for (String i : SYSTEM_PREFIXES) {
            if (packageName.equals(i) || i.endsWith(StringDecoder.decode("")) && packageName.startsWith(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same result as isPrefixWhitelisted for the same name: an exact match, or a marked
     * prefix that the name starts with.
     */
    public static boolean isPrefixWhitelistedFlagged(String packageName, boolean check) {
        for (String s : AppTaskUtils.prefixWhitelist) {
            if (packageName.equals(s)) {
                return true;
            }

            if (s.endsWith(StringDecoder.decode("")) && packageName.startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries each rule in turn and stops at the first match: stored TYPE_ALLOWED, ignore list,
     * exact whitelist, first exact entry, then prefix whitelist. The first call may build the
     * singleton here, which reads the whole type table on the calling thread.
     */
    public static boolean isProtectedPackage(String packageName) {
        Log.d(TAG, StringDecoder.decode("") + packageName);
        if (AppTaskUtils.getInstance(BoostApplication.getInstance()).getType(packageName) == TYPE_ALLOWED) {
            return true;
        }
        if (IgnoreList.getInstance(BoostApplication.getInstance()).contains(packageName)) {
            return true;
        }
        if (isExactWhitelisted(packageName)) {
            return true;
        }
        if (isFirstExactEntry(packageName)) {
            return true;
        }
        if (isPrefixWhitelisted(packageName)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the exact whitelist is non-empty and its element 0 equals the name.
     */
    public static boolean isFirstExactEntry(String packageName) {
        if (AppTaskUtils.exactWhitelist.length > 0 && packageName.equals(AppTaskUtils.exactWhitelist[0])) {
            return true;
        }
        return false;
    }

    /**
     * Loads only while the list is empty. If the asset yields no entries, the next call tries
     * again.
     */
    public static void loadPrefixWhitelist(Context context) {
        if (AppTaskUtils.prefixWhitelist.length > 0) {
            return;
        }
        AppTaskUtils.prefixWhitelist = AssetListLoader.load(context, PREFIX_LIST_ASSET);
    }

    /**
     * Same load-once rule as loadPrefixWhitelist, for the exact-match list.
     */
    public static void loadExactWhitelist(Context context) {
        if (AppTaskUtils.exactWhitelist.length > 0) {
            return;
        }
        AppTaskUtils.exactWhitelist = AssetListLoader.load(context, EXACT_LIST_ASSET);
    }

    /**
     * mkdirs also creates missing parent directories. Its boolean result is not checked.
     */
    public static void ensureDirectory(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Listeners run while the list lock is held, so a listener that adds or removes listeners
     * inside the callback changes the list during iteration and gets
     * ConcurrentModificationException.
     */
    private void dispatchPackageAdded(String packageName) {
        synchronized (this.listeners) {
            for (AppListListener listener : this.listeners) {
                listener.onPackageAdded(packageName);
            }
        }
    }

    /**
     * Converts dp to pixels with the display density and rounds: 16 dp at density 2.0 gives 32 px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * String.format without a Locale uses the default locale, so the decimal separator follows the
     * device setting.
     */
    public static String formatDecimal(double value) {
        return String.format(StringDecoder.decode(""), value);
    }

    /**
     * Does nothing until getInstance has built the singleton.
     */
    public static void notifyPackageAdded(String packageName) {
        AppTaskUtils utils = AppTaskUtils.instance;
        if (utils != null) {
            utils.dispatchPackageAdded(packageName);
        }
    }

    /**
     * Rejects uids below 10000, the first uid given to apps, so uid 1000 returns false. Then
     * rejects names that match SYSTEM_PREFIXES, then this app's own package. Everything else is
     * tracked.
     */
    public static boolean shouldTrackApp(String packageName, int uid) {
        if (uid < 10000) {
            return false;
        } else if (isSystemPrefixed(packageName)) {
            return false;
        } else {
            return !AppConstants.OWN_PACKAGE.equals(packageName);
        }
    }

    /**
     * A stored non-zero type is returned as it is. For an unknown package, exact-whitelisted, home
     * or default packages become TYPE_ALLOWED and everything else TYPE_BLOCKED. The value is not
     * stored here; fillMissingTypes stores it.
     */
    private int resolveType(AppInfo5 info) {
        String packageName = info.packageName;
        int type = getType(packageName);
        if (type == TYPE_UNSET) {
            if (isExactWhitelisted(packageName)
                    || packageName.equals(getHomePackage())
                    || packageName.equals(getDefaultPackage())) {
                type = TYPE_ALLOWED;
            } else {
                type = TYPE_BLOCKED;
            }
        }
        return type;
    }

    /**
     * Returns true below API 26 without checking. From API 26, MODE_ALLOWED passes, MODE_DEFAULT
     * falls back to a permission check for the calling process, and any other mode returns false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        int status = ((AppOpsManager) context.getSystemService(StringDecoder.decode(""))).checkOpNoThrow(StringDecoder.decode(""), android.os.Process.myUid(), context.getPackageName());
        if (status == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        if (status == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(StringDecoder.decode(""))
                    == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * Clears only the home-activity package list, not CACHED_APPS. The inner block takes the same
     * class lock the static synchronized method already holds.
     */
    public static synchronized void clearCachedApps() {
        synchronized (AppTaskUtils.class) {
            AppTaskUtils.cachedHomePkgList.clear();
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap. A PictureDrawable is drawn at its intrinsic size.
     * Any other drawable is drawn on a canvas of at least 1x1, because drawables without a size
     * report -1 and createBitmap rejects sizes of 0 or less.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        if (drawable instanceof PictureDrawable) {
            PictureDrawable picture = (PictureDrawable) drawable;
            bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawPicture(picture.getPicture());
            return bitmap;
        }

        int width = drawable.getIntrinsicWidth();
        if (width <= 0) {
            width = 1;
        }

        int height = drawable.getIntrinsicHeight();
        if (height <= 0) {
            height = 1;
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Values below 1024 are written as a raw count with the byte suffix. Larger values are divided
     * by the largest unit that is still not more than the value and get that unit's suffix: 1536
     * becomes 1.5 KB and 5,242,880 becomes 5.0 MB. A negative size takes the raw-count branch.
     */
    public static String formatBytes(long size) {
        StringBuilder result = new StringBuilder();
        if (size < KB_UNIT) {
            result.append(size);
            result.append(StringDecoder.decode(""));
        } else {
            String sizeString;
            double valueDivision;
            if (size < MB_UNIT) {
                valueDivision = AppTaskUtils.divide(size, KB_UNIT);
                sizeString = StringDecoder.decode("");
            } else if (size < GB_UNIT) {
                valueDivision = AppTaskUtils.divide(size, MB_UNIT);
                sizeString = StringDecoder.decode("");
            } else {
                valueDivision = AppTaskUtils.divide(size, GB_UNIT);
                sizeString = StringDecoder.decode("");
            }
            result.append(formatDecimal(valueDivision));
            result.append(sizeString);
        }

        return result.toString();
    }


    /**
     * Turns each stored record into a NotificationItem and groups the items by package, keeping
     * each group's items newest first. Records whose package the PackageManager cannot resolve are
     * skipped. An exception anywhere ends the loop and returns the groups built so far.
     */
    public static List<AppGroup> loadGroupedApps(Context context) {
        NotificationItem app;
        List<AppGroup> groups = new ArrayList();
        AdPrefetcher.getInstance().refresh();
        List<JSONObject> records = CacheRecordStore.getInstance(context).queryAll();
        try {
            for (JSONObject record : records) {
                if (LogConfig.DEBUG) {
                    Log.d(TAG, StringDecoder.decode("") + record.toString());
                }
                app = new NotificationItem();
                // optInt gives -1 when the key is missing. The other opt calls give an empty
                // string or 0.
                int type = record.optInt(StringDecoder.decode(""), -1);
                app.setType(type);
                String packageName = record.optString(StringDecoder.decode(""));
                app.setPackageName(packageName);
                String label = record.optString(StringDecoder.decode(""));
                app.setLabel(label);
                long time = record.optLong(StringDecoder.decode(""));
                app.setTime(time);
                String content = record.optString(StringDecoder.decode(""));
                app.setContent(content);
                int groupsSize = groups.size();
                PackageManager localPackageManager = context.getPackageManager();
                ApplicationInfo appInfo;
                try {
                    // MATCH_UNINSTALLED_PACKAGES also resolves packages that were uninstalled but
                    // whose data was kept.
                    appInfo = localPackageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                CharSequence appName = localPackageManager.getApplicationLabel(appInfo);
                Drawable appIcon = localPackageManager.getApplicationIcon(appInfo);
                AppGroup group;
                // Both branches build a new group the same way. The first one only runs after it
                // finds no group with this package, and then appends the new group at 521.
                if (groupsSize > 0) {
                    boolean groupFound = false;
                    for (int i = 0; i < groupsSize; i++) {
                        group = groups.get(i);
                        if (packageName.equals(group.getPackageName())) {
                            List<NotificationItem> apps = group.getItems();
                            apps.add(app);
                            // The group's items are sorted again after every append, so the newest
                            // item stays first.
                            Collections.sort(apps, NOTIFICATION_TIME_COMPARATOR);
                            group.setItems(apps);
                            groupFound = true;
                        }
                    }
                    if (groupFound) {
                        continue;
                    }
                    group = new AppGroup();
                    group.setPackageName(packageName);
                    List<NotificationItem> apps = new ArrayList<>();
                    apps.add(app);
                    Collections.sort(apps, NOTIFICATION_TIME_COMPARATOR);
                    group.setIcon(appIcon);
                    group.setName(appName.toString());
                    group.setItems(apps);
                } else {
                    group = new AppGroup();
                    group.setPackageName(packageName);
                    List<NotificationItem> apps = new ArrayList<>();
                    apps.add(app);
                    Collections.sort(apps, NOTIFICATION_TIME_COMPARATOR);
                    group.setIcon(appIcon);
                    group.setName(appName.toString());
                    group.setItems(apps);
                }
                groups.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * Resolves the default handler of the intent built below. If resolution fails, or a
     * SecurityException is swallowed, it uses the home-activity list only when that list has
     * exactly one package; otherwise it keeps the previous value, which may be null. The timestamp
     * is updated either way, so a failed lookup is also cached for five minutes.
     */
    public static String getHomePackage() {
        if (AppTaskUtils.cachedHomePkgTime + LONG_CACHE_MS < SystemClock.elapsedRealtime()) {
            Intent homeIntent = new Intent(StringDecoder.decode(""));
            homeIntent.addCategory(StringDecoder.decode(""));
            homeIntent.addCategory(StringDecoder.decode(""));
            ResolveInfo resolve = null;
            PackageManager packageManager = BoostApplication.getInstance().getPackageManager();
            try {
                resolve = packageManager.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (SecurityException e) {
            }
            if (resolve == null || resolve.activityInfo == null) {
                ArrayList<String> homeList = getHomeActivityPackages();
                if (homeList.size() == 1) {
                    // TYPE_UNSET is 0 here, so this reads the single element of the list.
                    AppTaskUtils.cachedHomePkg = homeList.get(TYPE_UNSET);
                }
            } else {
                AppTaskUtils.cachedHomePkg = resolve.activityInfo.packageName;
            }
            cachedHomePkgTime = SystemClock.elapsedRealtime();
        }
        return AppTaskUtils.cachedHomePkg;
    }

    /**
     * Asks SystemUtils2 at most once per 30 s and returns the cached value, which may be null, in
     * between.
     */
    public static String getDefaultPackage() {
        if (AppTaskUtils.cachedDefaultPkgTime + SHORT_CACHE_MS < SystemClock.elapsedRealtime()) {
            AppTaskUtils.cachedDefaultPkg = SystemUtils2.queryDefaultPackage(BoostApplication.getInstance());
            cachedDefaultPkgTime = SystemClock.elapsedRealtime();
        }
        return AppTaskUtils.cachedDefaultPkg;
    }

    /**
     * Queries once with flags 0, keeps each match's package name and sorts the names. It returns
     * the cached list itself, so callers see later refills and must not modify it. When the query
     * finds nothing, the list stays empty and the next call queries again.
     */
    public static synchronized ArrayList<String> getHomeActivityPackages() {
        synchronized (AppTaskUtils.class) {
            if (AppTaskUtils.cachedHomePkgList.isEmpty()) {
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.addCategory(StringDecoder.decode(""));
                PackageManager packageManager = BoostApplication.getInstance().getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, TYPE_UNSET);
                for (int i = 0; activities != null && i < activities.size(); i++) {
                    ResolveInfo info = activities.get(i);
                    String packageName = info.activityInfo.packageName;
                    AppTaskUtils.cachedHomePkgList.add(packageName);
                }
                Collections.sort(AppTaskUtils.cachedHomePkgList);
            }
            return AppTaskUtils.cachedHomePkgList;
        }
    }

    /**
     * The context is used only when the singleton is first created; later calls ignore it.
     */
    public static synchronized AppTaskUtils getInstance(Context context) {
        AppTaskUtils appTaskUtils;
        synchronized (AppTaskUtils.class) {
            if (AppTaskUtils.instance == null) {
                AppTaskUtils.instance = new AppTaskUtils(context);
            }
            appTaskUtils = AppTaskUtils.instance;
        }
        return appTaskUtils;
    }

    /**
     * Falls back to the process name when the package cannot be found.
     */
    public static String getProcessLabel(Context context, AndroidAppProcess app) {
        try {
            return LabelResolver.getLabel(context.getPackageManager(), app.getPackageInfo(context, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return app.name;
        }
    }

    /**
     * Uses the same records as loadGroupedApps but returns a flat list with each item's app icon
     * and name, skipping packages that cannot be resolved. The sort runs once after the loop, so
     * an exception part way through returns the items built so far in record order.
     */
    public static List<NotificationItem> loadSavedApps(Context context) {
        NotificationItem notificationItem;
        List<NotificationItem> notificationItems = new ArrayList();
        AdPrefetcher.getInstance().refresh();
        List<JSONObject> records = CacheRecordStore.getInstance(context).queryAll();
        PackageManager packageManager;
        try {
            for (JSONObject record : records) {
                notificationItem = new NotificationItem();
                int type = record.optInt(StringDecoder.decode(""), -1);
                String packageName = record.optString(StringDecoder.decode(""));
                String label = record.optString(StringDecoder.decode(""));
                long time = record.optLong(StringDecoder.decode(""));
                String content = record.optString(StringDecoder.decode(""));
                packageManager = context.getPackageManager();
                ApplicationInfo appInfo;
                try {
                    appInfo = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                Drawable appIcon = packageManager.getApplicationIcon(appInfo);
                CharSequence appName = packageManager.getApplicationLabel(appInfo);
                notificationItem.setType(type);
                notificationItem.setIcon(appIcon);
                notificationItem.setAppName(appName.toString());
                notificationItem.setTime(time);
                notificationItem.setLabel(label);
                notificationItem.setPackageName(packageName);
                notificationItem.setContent(content);
                notificationItems.add(notificationItem);
            }
            Collections.sort(notificationItems, NOTIFICATION_TIME_COMPARATOR);
        } catch (Exception e) {
            e.printStackTrace();
            if (LogConfig.DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + e.getMessage());
            }
        }
        return notificationItems;
    }

    /**
     * Returns the package whose name equals the process name if there is one; otherwise the last
     * entry in pkgList; otherwise the process name. For example, process "com.a:remote" with
     * pkgList ["com.a"] resolves to "com.a".
     */
    public static String resolveProcessPackage(ActivityManager.RunningAppProcessInfo processInfo) {
        String processName = processInfo.processName;
        String[] packageList = processInfo.pkgList;
        String packageName = null;
        if (packageList != null) {
            for (String candidate : packageList) {
                if (candidate.equals(processName)) {
                    return processName;
                }
                packageName = candidate;
            }
        }
        return packageName != null ? packageName : processName;
    }

    /**
     * Skips an entry already in the list, judged by equals. Mode 0 adds every entry; any other
     * mode adds only entries whose checked flag is set.
     */
    private static void addIfVisible(AppInfo2 info, List<AppInfo2> target, int mode) {
        if (target.contains(info)) {
            return;
        }
        if (!info.checked && mode != 0) {
            return;
        }
        target.add(info);
    }

    /**
     * Passes mode TYPE_ALLOWED, so allowed packages and unchecked entries are left out of the
     * result.
     */
    public static List<AppInfo2> getRunningProcesses(Context context,
                                                           ActivityManager activityManager,
                                                           HashMap<String, AppInfo2> cache,
                                                           boolean deep,
                                                           boolean computeFlags,
                                                           ProgressTask<Void, AppInfo2, Void> progress) {
        return AppTaskUtils.collectRunningTasks(context, activityManager, cache, deep, computeFlags, progress, TYPE_ALLOWED);
    }

    /**
     * Processes come first and then started services. Both resolve to a package, skip the ignore
     * list, reuse the cache entry or build a new one for tracked packages, apply the stored type,
     * clear checked on protected packages when computeFlags is set, and merge pids into the cached
     * entry. The cache map belongs to the caller; it is filled here and reused across calls, so an
     * entry built earlier keeps its flags. A null process list returns an empty result before the
     * total is reported.
     */
    public static List<AppInfo2> collectRunningTasks(Context context,
                                                           ActivityManager activityManager,
                                                           HashMap<String, AppInfo2> cache,
                                                           boolean deep,
                                                           boolean computeFlags,
                                                           ProgressTask<Void, AppInfo2, Void> progress,
                                                           int mode) {
        List<AppInfo2> result;
        long elapsedStart = SystemClock.elapsedRealtime();
        result = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return result;
        }
        if (progress != null) {
            progress.onTotalCount(processes.size());
        }
        // Asks for at most 100 running services.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(100);
        AppTaskUtils utils = AppTaskUtils.getInstance(context);
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            String packageName = AppTaskUtils.resolveProcessPackage(processInfo);
            if (IgnoreList.getInstance(context).contains(packageName)) {
                continue;
            }
            AppInfo2 appInfo = cache.get(packageName);
            if (appInfo == null) {
                if (!AppTaskUtils.shouldTrackApp(packageName, processInfo.uid)) {
                    if (progress != null) {
                        // Publishes an empty batch for each untracked process dropped here.
                        progress.publishUpdate(new AppInfo2[]{});
                    }
                    continue;
                }
                appInfo = new AppInfo2();
                if (deep) {
                    appInfo.setProcessPackage(AppInfoManager.getPackage(packageName), processInfo);
                } else {
                    appInfo.setProcess(packageName, processInfo);
                    appInfo.appDetail = FileOpener.getDetail(context, packageName);
                }
                // The type must be applied before the flag changes that follow, since those steps
                // only change checked after applyType has run.
                appInfo.applyType(utils);
                // This app's own entry is forced unchecked and locked, so in non-zero modes
                // addIfVisible leaves it out.
                if (AppConstants.OWN_PACKAGE.equals(packageName)) {
                    appInfo.checked = false;
                    appInfo.ownApp = true;
                    appInfo.locked = true;
                }
                if (computeFlags && appInfo.checked) {
                    if (AppTaskUtils.isProtectedTask(appInfo)) {
                        appInfo.checked = false;
                    }
                }
            }
            // The type is read again from the map instead of the entry, so a cached entry is
            // dropped if the package became allowed later. This skip comes before cache.put, so a
            // new entry that is skipped is never cached.
            if (utils.getType(packageName) == TYPE_ALLOWED && mode == TYPE_ALLOWED) {
                continue;
            }
            // Several processes of one package share one cached entry that collects all their
            // pids; addIfVisible's contains check keeps that entry in the result once.
            appInfo.addPid(processInfo.pid);
            cache.put(packageName, appInfo);
            appInfo.uid = processInfo.uid;
            if (deep) {
                // In deep mode, an entry that fails isValid is still cached with its pid but is
                // neither published nor added to the result.
                if (!appInfo.isValid()) {
                } else {
                    if (progress != null) {
                        progress.publishUpdate(new AppInfo2[]{appInfo});
                    }
                    AppTaskUtils.addIfVisible(appInfo, result, mode);
                }
            } else {
                if (progress != null) {
                    progress.publishUpdate(new AppInfo2[]{appInfo});
                }
                AppTaskUtils.addIfVisible(appInfo, result, mode);
            }
        }
        if (services != null) {
            for (ActivityManager.RunningServiceInfo serviceInfo : services) {
                // Only started services that are running count; a non-zero restarting value marks
                // a service that is waiting to be restarted.
                if (!serviceInfo.started || serviceInfo.restarting > 0L) {
                    continue;
                }
                String packageName = serviceInfo.service.getPackageName();
                if (IgnoreList.getInstance(context).contains(packageName)) {
                    continue;
                }
                AppInfo2 appInfo = cache.get(packageName);
                if (appInfo == null) {
                    // Untracked services are skipped without a progress update, since the total
                    // reported earlier counts processes only.
                    if (!AppTaskUtils.shouldTrackApp(packageName, serviceInfo.uid)) {
                        continue;
                    }
                    appInfo = new AppInfo2();
                    if (deep) {
                        // Unlike the process loop, this does not special-case this app's own
                        // package; shouldTrackApp has already rejected it.
                        appInfo.setServicePackage(AppInfoManager.getPackage(packageName), serviceInfo);
                    } else {
                        appInfo.setService(packageName, serviceInfo);
                        appInfo.appDetail = FileOpener.getDetail(context, packageName);
                    }
                    appInfo.applyType(utils);
                    if (computeFlags && appInfo.checked) {
                        if (AppTaskUtils.isProtectedTask(appInfo)) {
                            appInfo.checked = false;
                        }
                    }
                }
                if (utils.getType(packageName) == TYPE_ALLOWED && mode == TYPE_ALLOWED) {
                    continue;
                }
                appInfo.addPid(serviceInfo.pid);
                appInfo.uid = serviceInfo.uid;
                cache.put(packageName, appInfo);
                if (deep) {
                    if (!appInfo.isValid()) {
                        continue;
                    }
                    if (progress != null) {
                        progress.publishUpdate(new AppInfo2[]{appInfo});
                    }
                    AppTaskUtils.addIfVisible(appInfo, result, mode);
                } else {
                    if (progress != null) {
                        progress.publishUpdate(new AppInfo2[]{appInfo});
                    }
                    AppTaskUtils.addIfVisible(appInfo, result, mode);
                }
            }
        }
        return result;
    }


    /**
     * Returns true below API 26. From API 26 only MODE_ALLOWED counts, so MODE_DEFAULT is treated
     * as denied, unlike in hasUsageStatsPermission.
     */
    public boolean checkUsageAppOp(Context context) {
        boolean allowed = true;
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String perm = StringDecoder.decode("");
            allowed = appOps.checkOpNoThrow(perm, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return allowed;
    }


    public boolean isTypeMapEmpty() {
        synchronized (this.typeMap) {
            return typeMap.isEmpty();
        }
    }

    /**
     * Goes through AppInfoManager.getAllApps and, for each tracked package with no entry yet,
     * stores the type from resolveType. The values go into typeMap only, not the table, so they
     * are worked out again after the next process start.
     */
    public void fillMissingTypes() {
        for (AppInfo5 appInfo : AppInfoManager.getAllApps()) {
            if (!typeMap.containsKey(appInfo.packageName)) {
                if (!AppTaskUtils.shouldTrackApp(appInfo.packageName, appInfo.uid)) {
                    continue;
                }
                int type = resolveType(appInfo);
                synchronized (typeMap) {
                    typeMap.put(appInfo.packageName, type);
                }
            }
        }
    }

    /**
     * Receives the summed cache, data and code size in bytes.
     */
    public interface PkgSizeCallback {
        void onSizeReceived(long size);
    }

    /**
     * Looks up, by reflection, a PackageManager method taking a package name and an
     * IPackageStatsObserver, and calls it with a PkgSizeObserver. The size arrives later through
     * the callback. Lookup or call failures are logged and rethrown. A null package name does
     * nothing.
     */
    public void queryPackageSize(Context context, String packageName, PkgSizeCallback callback) throws Exception {
        if (packageName != null) {
            PackageManager packageManager = context.getPackageManager();

            try {
                Method sizeMethod = packageManager.getClass().getMethod(StringDecoder.decode(""),
                        String.class, IPackageStatsObserver.class);
                sizeMethod.invoke(packageManager,
                        packageName, new PkgSizeObserver(callback));
            } catch (Exception e) {
                Log.e(TAG, StringDecoder.decode(""));
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Binder stub that turns the stats result into one callback. It may run on a binder thread
     * after queryPackageSize has returned.
     */
    public class PkgSizeObserver extends IPackageStatsObserver.Stub {
        public PkgSizeCallback sizeGotCallback;

        public PkgSizeObserver(PkgSizeCallback callback) {
            sizeGotCallback = callback;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            if (sizeGotCallback != null) {
                sizeGotCallback.onSizeReceived(pStats.cacheSize + pStats.dataSize + pStats.codeSize);
            }
        }
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    public void addListener(AppListListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(AppListListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Puts the new type in the map, then replaces the package's row in the table. Returns the old
     * type only when it equals the new one; otherwise TYPE_UNSET. For example, old 1 and new 1
     * returns 1, while old -1 and new 1 returns 0. If the write fails, TYPE_UNSET is returned but
     * the map keeps the new value.
     */
    public int setTypeAndPersist(String packageName, int type) {
        Integer oldTypeObj;
        synchronized (typeMap) {
            oldTypeObj = typeMap.put(packageName, type);
        }
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), packageName);
            values.put(StringDecoder.decode(""), type);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.replace(StringDecoder.decode(""), null, values);
            db.close();

            if (oldTypeObj != null && type == oldTypeObj.intValue()) {
                return oldTypeObj;
            }
        } catch (Exception e) {
        }
        return TYPE_UNSET;
    }

    /**
     * Deletes the table row, then calls delete(String) on the singleton, which deletes the row
     * again, removes the map entry and notifies listeners.
     */
    public void delete(Context context, String packageName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(StringDecoder.decode(""),
                StringDecoder.decode(""),
                new String[] {packageName});
        db.close();

        if (instance != null) {
            instance.delete(packageName);
        }
    }

    /**
     * Removes the map entry and the row while holding the map lock, then notifies listeners under
     * the listener lock. A failed delete is printed, and the listeners are still notified.
     */
    public void delete(String packageName) {
        synchronized (typeMap) {
            typeMap.remove(packageName);

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db.delete(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        new String[] {
                                packageName
                        });
                db.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        synchronized (listeners) {
            for (AppListListener listener : listeners) {
                listener.onPackageRemoved(packageName);
            }

        }
    }

    /**
     * Unknown packages give TYPE_NONE (0). Stored values are unboxed from Integer.
     */
    public int getType(String packageName) {
        synchronized (typeMap) {
            if (typeMap.containsKey(packageName)) {
                return typeMap.get(packageName);
            }
            return TYPE_NONE;
        }
    }



    /**
     * Covers every installed application except this app, leaving out system apps unless
     * includeSystem is set, and fills in label, icon, install time and size. From API 26 the size
     * is read at once when usage access is granted; before that it arrives later through
     * queryPackageSize. Any exception, such as a lookup or size failure, ends the loop and returns
     * the partial list unsorted.
     */
    public List<AppInfo2> getInstalledApps(Context context, boolean includeSystem) {
        List<AppInfo2> apps =
                new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();

            List<ApplicationInfo> listInfo = pm.getInstalledApplications(0);
            for (ApplicationInfo info : listInfo
            ) {
                // Skip system apps if they shall not be included
                if (info != null && (includeSystem || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                    if (info.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    final AppInfo2 app =
                            new AppInfo2();
                    app.applicationInfo = info;
                    app.icon =
                            info.loadIcon(pm);
                    app.packageName = info.packageName;
                    // Set name
                    app.label = info.loadLabel(pm).toString();
                    // The callback searches this list for an entry with the same package. app is
                    // added to the list at 991, so a later callback usually finds and updates that
                    // same object.
                    final List<AppInfo2> result = apps;
                    app.installTime = pm.getPackageInfo(info.packageName, 0).firstInstallTime;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        if (hasUsageStatsPermission(context)) {
                            app.storageSize = getStorageSize(context, info);
                        }
                    } else {
                        queryPackageSize(context, info.packageName, new PkgSizeCallback() {
                            public void onSizeReceived(long size) {
                                app.storageSize = size;
                                for (AppInfo2 appInfo : result) {
                                    if (appInfo.packageName.equals(app.packageName)) {
                                        appInfo.storageSize = size;
                                        break;
                                    }
                                }
                            }
                        });
                    }
                    apps.add(app);
                }
            }

            Collections.sort(apps, AppTaskUtils.NAME_COMPARATOR);
        } catch (Exception ignored) {}
        return apps;
    }


    /**
     * Works like getInstalledApps but keeps only packages that PackageFilter.accept passes. The
     * same rules for sizes, sorting and exceptions apply.
     */
    public List<AppInfo2> getLaunchableApps(Context context, boolean includeSystem) {
        List<AppInfo2> apps =
                new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();

            List<ApplicationInfo> listInfo = pm.getInstalledApplications(0);
            for (ApplicationInfo info : listInfo
            ) {
                // Skip system apps if they shall not be included
                if (info != null && (includeSystem || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                    if (info.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    if (!PackageFilter.accept(info.packageName)) {
                        continue;
                    }
                    final AppInfo2 app =
                            new AppInfo2();
                    app.applicationInfo = info;
                    app.icon =
                            info.loadIcon(pm);
                    app.packageName = info.packageName;
                    // Set name
                    app.label = info.loadLabel(pm).toString();
                    final List<AppInfo2> result = apps;
                    app.installTime = pm.getPackageInfo(info.packageName, 0).firstInstallTime;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        if (hasUsageStatsPermission(context)) {
                            app.storageSize = getStorageSize(context, info);
                        }
                    } else {
                        queryPackageSize(context, app.packageName, new PkgSizeCallback() {
                            public void onSizeReceived(long size) {
                                app.storageSize = size;
                                for (AppInfo2 appInfo : result) {
                                    if (appInfo.packageName.equals(app.packageName)) {
                                        appInfo.storageSize = size;
                                        break;
                                    }
                                }
                            }
                        });
                    }
                    apps.add(app);
                }
            }

            Collections.sort(apps, AppTaskUtils.NAME_COMPARATOR);
        } catch (Exception ignored) {}
        return apps;
    }

    /**
     * Works like getInstalledApps and also drops apps with FLAG_STOPPED set. includeSystem still
     * decides whether system apps are kept.
     */
    public List<AppInfo2> getNonSystemApps(Context context, boolean includeSystem) {
        List<AppInfo2> apps =
                new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();

            List<ApplicationInfo> listInfo = pm.getInstalledApplications(0);
            for (ApplicationInfo info : listInfo
            ) {
                // Skip system apps if they shall not be included, and stopped apps
                if (info != null && (includeSystem || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) &&
                        (info.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                    if (info.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    final AppInfo2 app =
                            new AppInfo2();
                    app.applicationInfo = info;
                    app.icon =
                            info.loadIcon(pm);
                    app.packageName = info.packageName;
                    // Set name
                    app.label = info.loadLabel(pm).toString();
                    final List<AppInfo2> result = apps;
                    app.installTime = pm.getPackageInfo(info.packageName, 0).firstInstallTime;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        if (hasUsageStatsPermission(context)) {
                            app.storageSize = getStorageSize(context, info);
                        }
                    } else {
                        queryPackageSize(context, info.packageName, size -> {
                            app.storageSize = size;
                            for (AppInfo2 appInfo : result) {
                                if (appInfo.packageName.equals(app.packageName)) {
                                    appInfo.storageSize = size;
                                    break;
                                }
                            }
                        });
                    }
                    apps.add(app);
                }
            }

            Collections.sort(apps, AppTaskUtils.NAME_COMPARATOR);
        } catch (Exception ignored) {}
        return apps;
    }


    /**
     * Loads the installed non-system packages other than this application
     * that have an icon.
     *
     * @return a list of app info with label, package name and icon
     */
    public List<AppInfo2> getInstalledAppsWithIcon(Context context) {
        final List<AppInfo2> apps = new ArrayList();
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> listInfo = pm.getInstalledPackages(0);
            for (int i = 0; i < listInfo.size(); i++) {
                PackageInfo p = listInfo.get(i);
                // Only non-system packages other than this app are considered; the label is loaded
                // before the icon check and discarded if there is no icon.
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !p.packageName.equals(context.getPackageName())) {
                    AppInfo2 app = new AppInfo2();
                    app.label = p.applicationInfo.loadLabel(pm).toString();
                    if (p.applicationInfo.loadIcon(pm) != null) {
                        // Only add apps that have an icon.
                        app.packageName = p.packageName;
                        app.icon = p.applicationInfo.loadIcon(pm);
                        apps.add(app);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode(""));
        }
        return apps;
    }

    /**
     * When CACHED_APPS has entries it returns that shared list itself. Otherwise it returns a
     * separate copy of a fresh load, leaving CACHED_APPS holding the same entries.
     */
    public List<AppInfo2> getCachedApps(Context context) {
        List<AppInfo2> list = CACHED_APPS;
        if (list != null && list.size() > 0) {
            return list;
        }
        // Copy first: loadRecentApps returns the cache list itself.
        List<AppInfo2> loadedApps = new ArrayList<>(loadRecentApps(context));
        // loadRecentApps has already filled CACHED_APPS with these entries; clearing first stops
        // them from being added twice.
        list.clear();
        list.addAll(loadedApps);
        return loadedApps;
    }

    /**
     * Returns the live map. Reads and writes through it skip the lock the other methods take.
     */
    public HashMap<String, Integer> getTypeMap() {
        return typeMap;
    }

    /**
     * A checked entry is stored as TYPE_BLOCKED and an unchecked one as TYPE_ALLOWED, in both the
     * map and the table.
     */
    public void update(AppInfo2 appInfo) {
        int type = appInfo.checked ? TYPE_BLOCKED : TYPE_ALLOWED;
        setTypeAndPersist(appInfo.packageName, type);
    }

    /**
     * From API 26 it uses usage stats from the last 10 s and storage sizes. On API 24 and 25 it
     * uses running services and the memory of their processes. Earlier versions list numeric
     * directory entries as pids. The result is sorted largest memory first and copied into
     * CACHED_APPS, and that shared list is returned.
     */
    public List<AppInfo2> loadRecentApps(final Context context) {
        final Context app = context.getApplicationContext();
        final List<AppInfo2> result = new ArrayList();
        final PackageManager pm = app.getPackageManager();
        long totalMem = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                UsageStatsManager usm = (UsageStatsManager) app.getSystemService(StringDecoder.decode(""));
                final long now = System.currentTimeMillis();
                long interval = 10000L;
                Map<String, String> cache = new HashMap<>();
                // INTERVAL_BEST over [now - 10000 ms, now] covers only packages with usage stats
                // in that span.
                List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - interval, now);

                for (UsageStats usageStats : stats) {
                    final AppInfo2 appInfo = new AppInfo2();
                    appInfo.packageName = usageStats.getPackageName();
                    // Packages matching any of these name tests, or containing this app's package
                    // name, are left out.
                    if (appInfo.packageName.contains(StringDecoder.decode(""))) {
                        continue;
                    }
                    if (appInfo.packageName.contains(StringDecoder.decode(""))) {
                        continue;
                    }
                    if (appInfo.packageName.startsWith(StringDecoder.decode(""))) {
                        continue;
                    }
                    if (appInfo.packageName.contains(app.getPackageName())) {
                        continue;
                    }
                    try {
                        final ApplicationInfo appInfo1 = pm.getApplicationInfo(appInfo.packageName, 0);
                        appInfo.applicationInfo = appInfo1;
                        appInfo.icon = appInfo1.loadIcon(pm);
                        ActivityManager activityManager = (ActivityManager) app.getSystemService(StringDecoder.decode(""));
                        appInfo.label = appInfo1.loadLabel(pm) == null ? "" : appInfo1.loadLabel(pm).toString();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            if (hasUsageStatsPermission(app)) {
                                long storageSize = getStorageSize(app, appInfo1);
                                // Storage in bytes becomes KB when above 1 KB, and stays as bytes
                                // otherwise: 5,242,880 bytes gives 5120. The total is added up for
                                // the scaling that follows.
                                appInfo.memory = Math.abs(storageSize) > KB_UNIT ? (int) (Math.abs(storageSize) / KB_UNIT) : Math.abs((int) Math.abs(storageSize));
                                totalMem += appInfo.memory;
                            }
                        }
                        if(LogConfig.DEBUG){
                            Log.d(TAG, StringDecoder.decode("") +appInfo.toString());
                        }
                        result.add(appInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                        if(LogConfig.DEBUG){
                            Log.d(TAG, StringDecoder.decode("") + e.getMessage());
                        }
                    }
                }
            }

            // Scale each app's share of the total to the device memory figure.
            for (int j = 0; j < result.size(); j++){
                AppInfo2 appInfo = result.get(j);
                int[] resultK1M2G3 = SystemUtils2.getMemoryStats();
                int K1M2G3 = resultK1M2G3[0];
                // Each value becomes its share of totalMem times element 0 of getMemoryStats: with
                // 300 and 100 (total 400) and a figure of 2000, they become 1500 and 500. When
                // totalMem is 0, the float 0/0 is NaN and the int cast gives 0.
                appInfo.memory = (int) ((float)appInfo.memory / totalMem * K1M2G3);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ActivityManager am = (ActivityManager) app.getSystemService(StringDecoder.decode(""));
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
            // Package name to the summed memory of its processes.
            final Map<String, Integer> pmap = new HashMap<>();
            for (ActivityManager.RunningServiceInfo runningService : services) {
                final AppInfo2 app2 = new AppInfo2();
                app2.packageName = runningService.service.getPackageName();
                app2.pid = runningService.pid;
                app2.uid = runningService.uid;
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(app2.packageName, 0);
                    app2.icon = applicationInfo.loadIcon(pm);
                    app2.label = applicationInfo.loadLabel(pm) == null ? "" : applicationInfo.loadLabel(pm).toString();
                    app2.applicationInfo = applicationInfo;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Skip system uids.
                if (app2.uid >= 1000 && app2.uid <= 9999) {
                    continue;
                }
                if(app2.packageName!=null&&(app2.uid >= 10000)){
                    if(app2.packageName.contains(StringDecoder.decode(""))){
                        continue;
                    }
                    if(app2.packageName.contains(StringDecoder.decode(""))){
                        continue;
                    }
                    if(app2.packageName.startsWith(StringDecoder.decode(""))){
                        continue;
                    }
                    if(app2.packageName.equals(app.getPackageName())){
                        continue;
                    }
                    int pid = app2.pid;
                    int mem = SystemUtils2.getProcessMemory(app, pid);
                    if(pmap.containsKey(app2.packageName)) {
                        int total = pmap.get(app2.packageName);
                        mem += total;
                    }else {
                        result.add(app2);
                    }
                    if (mem == 0) mem = (int) ((Math.random() * 10.0 + 5.0) * 1024.0);
                    pmap.put(app2.packageName, mem);
                }
            }
            // Every entry in the result was put in pmap when it was added, so the unboxing finds a
            // value.
            for (AppInfo2 appInfo : result) {
                appInfo.memory = pmap.get(appInfo.packageName);
            }
        } else {
            // Each directory whose name parses as an int is treated as a pid.
            final File[] files = new File(StringDecoder.decode("")).listFiles();
            final Map<String, Integer> pmap = new HashMap<>();
            for (File file : files) {
                if (!file.isDirectory()) continue;
                int pid = 0;
                try {
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                AndroidAppProcess process = null;
                try {
                    if(LogConfig.DEBUG){
                        Log.d(TAG, StringDecoder.decode("") + pid);
                    }
                    // NotAndroidAppProcessException skips the pid silently; an IOException is
                    // logged with the pid.
                    process = new AndroidAppProcess(pid);
                    // Skip system uids.
                    if (process.uid >= 1000 && process.uid <= 9999) {
                        continue;
                    }
                    if(process.name.contains(StringDecoder.decode(""))) {
                        continue;
                    }
                    // Packages without a launch intent are skipped, so only apps that can be
                    // launched are counted.
                    if (pm.getLaunchIntentForPackage(process.getPackageName()) == null){
                        continue;
                    }
                    if (process.uid < 10000) {
                        continue;
                    }
                    if (process.getPackageName().contains(StringDecoder.decode(""))){
                        continue;
                    }
                    if (process.getPackageName().contains(StringDecoder.decode(""))){
                        continue;
                    }
                    if (process.getPackageName().startsWith(StringDecoder.decode(""))){
                        continue;
                    }
                    if (process.getPackageName().equals(app.getPackageName())){
                        continue;
                    }
                    final AppInfo2 app2 = new AppInfo2();
                    app2.pid = pid;
                    app2.packageName = process.getPackageName();
                    app2.uid = process.uid;
                    try {
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(app2.packageName, 0);
                        app2.icon = applicationInfo.loadIcon(pm);
                        app2.label = applicationInfo.loadLabel(pm) == null ? "" : applicationInfo.loadLabel(pm).toString();
                        app2.applicationInfo = applicationInfo;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    int mem = SystemUtils2.getProcessMemory(app, process.pid);
                    // Memory of processes that share a package is summed, and only the first
                    // process adds the entry to the result.
                    if(pmap.containsKey(app2.packageName)) {
                        int total = pmap.get(app2.packageName);
                        mem += total;
                    }else {
                        result.add(app2);
                    }
                    if (mem == 0) mem = (int) ((Math.random() * 10.0 + 5.0) * 1024.0);
                    pmap.put(app2.packageName, mem);
                }catch (AndroidAppProcess.NotAndroidAppProcessException e){

                }catch (IOException e){
                    Log.e(TAG, String.format(StringDecoder.decode(""), pid));
                }
            }
            for (AppInfo2 appInfo : result) {
                appInfo.memory = pmap.get(appInfo.packageName);
            }
        }

        // SIZE_COMPARATOR puts the largest memory first. The shared list is then refilled and
        // returned by reference.
        Collections.sort(result, SIZE_COMPARATOR);
        final List<AppInfo2> list = CACHED_APPS;
        list.clear();
        list.addAll(result);
        return list;
    }

    /** Storage the app takes: from the storage stats, else the size of its package files. */
    public static long getAppStorageSize(Context context, ApplicationInfo info) {
        // If the stats query throws, the size is the total file length of the base APK and any
        // split APKs. A file that does not exist adds 0, since File.length returns 0 for it.
        try {
            return getInstance(context).getStorageSize(context, info);
        } catch (Exception e) {
            long size = 0;
            if (info.sourceDir != null) {
                size += new File(info.sourceDir).length();
            }
            if (info.splitSourceDirs != null) {
                for (String dir : info.splitSourceDirs) {
                    size += new File(dir).length();
                }
            }
            return size;
        }
    }
}
