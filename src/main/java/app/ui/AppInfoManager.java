/*
 * Keeps an in-memory map of installed packages, a second map of those treated as launchable, and a
 * per-package cache of labels and icons, all owned by one process-wide singleton. The constructor
 * registers one receiver for two filters. Broadcasts carrying a package URI go to the add, remove
 * and replace handlers, and broadcasts carrying a list of package names change launchable
 * membership. Each handler edits both maps under the shared lock and then notifies ChangeListeners
 * with an EVENT_ code. Readers call ensureLoaded, which fills both maps from PackageManager
 * whenever the full map is empty, and they get copies of the map contents so they can iterate
 * without holding the lock.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.app.booster.app.BoostApplication;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * App信息管理类-核心
 *
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public final class AppInfoManager {

    /**
     * event is one of the EVENT_ constants; packageName is null for reloads that cover zero or
     * several packages.
     */
    public interface ChangeListener {
        void onEvent(int event, String packageName);
    }

    public static final int EVENT_RELOAD = 0;
    public static final int EVENT_ADDED = 1;
    public static final int EVENT_REMOVED = 2;
    public static final int EVENT_UPDATED = 3;
    public static final int EVENT_ENABLED_CHANGED = 4;

    private static final String TAG = StringDecoder.decode("");
    private static final boolean DEBUG = false;

    static private AppInfoManager instance = null;
    /**
     * Recorded on the first load and compared by refreshIfStorageChanged to detect a different
     * storage directory.
     */
    private String storagePath;

    /**
     * Guards allPackages and launchablePackages; the listener list uses its own monitor instead.
     */
    private Object lock = new Object();

    private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // The first two actions carry a list of package names and go to handlePackagesChanged;
            // the third rebuilds the launchable map; every other action is expected to carry a
            // package data URI.
            if (StringDecoder.decode("").equals(action)
                    || StringDecoder.decode("").equals(action)) {

                dispatchIntent(AppInfoManager.this, context, intent);
            } else if (StringDecoder.decode("").equals(action)) {
                reloadLaunchable(AppInfoManager.this);
            } else {
                // For a package data URI the scheme-specific part is the bare package name.
                String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(StringDecoder.decode(""), false);

                // The add and remove branches run only when the boolean extra read above is false.
                if (StringDecoder.decode("").equals(action) && !replacing) {
                    onPackageAdded(packageName);
                } else if (StringDecoder.decode("").equals(action) && !replacing) {
                    onPackageRemoved(packageName);
                } else if (StringDecoder.decode("").equals(action) ||
                        StringDecoder.decode("").equals(action)) {

                    onPackageReplaced(packageName);
                }
            }
        }
    };

    private Context context;
    private PackageManager packageManager;

    private final HashMap<String, AppInfo5> allPackages = new HashMap<String, AppInfo5>();
    private final HashMap<String, AppInfo5> launchablePackages = new HashMap<String, AppInfo5>();

    private HashMap<String, AppCacheEntry> cacheEntries = new HashMap<String, AppCacheEntry>();

    private AppInfoManager() {
        context = BoostApplication.getInstance();
        packageManager = context.getPackageManager();

        IntentFilter sdcard = new IntentFilter();
        sdcard.addAction(StringDecoder.decode(""));
        sdcard.addAction(StringDecoder.decode(""));

        // One receiver is registered under two filters, because a filter that declares a data
        // scheme only matches intents that carry data of that scheme.
        context.registerReceiver(packageReceiver, sdcard);

        IntentFilter pkg = new IntentFilter();
        pkg.addAction(StringDecoder.decode(""));
        pkg.addAction(StringDecoder.decode(""));
        pkg.addAction(StringDecoder.decode(""));
        pkg.addAction(StringDecoder.decode(""));
        pkg.addDataScheme(StringDecoder.decode(""));

        context.registerReceiver(packageReceiver, pkg);
    }

    private void reloadAllPackages() {
        // The first query includes uninstalled packages and the second does not; the launchable
        // map keeps only names found in both, and it shares the same AppInfo5 objects as the full
        // map.
        List<PackageInfo> ipList = getInstalledPackagesSafe(packageManager, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
        HashMap<String, AppInfo5> newPackages = new HashMap<String, AppInfo5>();
        for (PackageInfo pi : ipList) {
            AppInfo5 app = new AppInfo5(pi);
            newPackages.put(app.packageName, app);
        }
        List<PackageInfo> launchables = getInstalledPackagesSafe(packageManager,
                PackageManager.GET_DISABLED_COMPONENTS);
        HashMap<String, AppInfo5> allLaunchables = new HashMap<String, AppInfo5>();
        for (PackageInfo launchable : launchables) {
            AppInfo5 newPkg = newPackages.get(launchable.packageName);
            if (newPkg != null) {
                allLaunchables.put(launchable.packageName, newPkg);
            }
        }

        // Both maps are built outside the lock and swapped in together, so readers never see one
        // map refreshed without the other.
        synchronized (lock) {
            allPackages.clear();
            allPackages.putAll(newPackages);

            launchablePackages.clear();
            launchablePackages.putAll(allLaunchables);
        }
    }

    /**
     * Rebuilds launchable membership from the current full map, dropping names that map lacks;
     * unlike reloadAllPackages, it notifies listeners with EVENT_RELOAD.
     */
    private void reloadLaunchablePackages() {
        List<PackageInfo> launchables = getInstalledPackagesSafe(packageManager, PackageManager.GET_DISABLED_COMPONENTS);
        synchronized (lock) {
            launchablePackages.clear();
            for (PackageInfo launchable : launchables) {
                AppInfo5 app = allPackages.get(launchable.packageName);
                if (app != null) {
                    launchablePackages.put(launchable.packageName, app);
                }
            }
        }

        notifyListeners(EVENT_RELOAD, null);
    }

    /**
     * When ace is null, creates a cache entry and registers it, then overwrites only the non-null
     * arguments. The icon is held weakly, so it can be collected, and loadAppIcon then loads it
     * again.
     */
    private static AppCacheEntry updateCacheEntry(AppCacheEntry ace,
                                                  String packageName,
                                                  String label,
                                                  Drawable icon) {
        if (ace == null) {
            ace = getInstance().createCacheEntry(packageName);
        }
        if (label != null) {
            ace.label = label;
        }
        if (icon != null) {
            ace.icon = new WeakReference<Drawable>(icon);
            ace.iconLoaded = true;
        }
        return ace;
    }


    public static void updateLabel(String packageName, String label) {
        updateCacheEntry(getInstance().getCacheEntry(packageName), packageName, label, null);
    }

    public static void dispatchIntent(AppInfoManager appInfoManager, Context context, Intent intent) {
        appInfoManager.handlePackagesChanged(context, intent);
    }


    public static void reloadLaunchable(AppInfoManager appInfoManager) {
        appInfoManager.reloadLaunchablePackages();
    }


    /**
     * 获得全部App列表
     *
         */
    public static ArrayList<AppInfo5> getAllApps() {
        // Passes true, so disabled packages are included; getNonSystemApps filters the same list
        // on isSystemApp.
        return getInstance().getPackages(true);
    }

    /**
     * 获得非系统App列表
     *
         */
    public static ArrayList<AppInfo5> getNonSystemApps() {
        ArrayList<AppInfo5> pkgs = getInstance().getPackages(true);
        ArrayList<AppInfo5> results = new ArrayList<AppInfo5>();
        for (AppInfo5 pkg : pkgs)
            if (!pkg.isSystemApp) results.add(pkg);
        return results;
    }


    private AppCacheEntry getCacheEntry(String packageName) {
        if (packageName == null)
            return null;
        return cacheEntries.get(packageName);
    }

    public static AppInfo5 getPackageOrThrow(String packageName) throws NameNotFoundException {
        AppInfo5 info = getInstance().getInstalledPackage(packageName);
        if (info == null)
            throw new NameNotFoundException(packageName + StringDecoder.decode(""));
        return info;
    }

    public static AppInfo5 getPackage(String packageName) {
        return getPackageOrDefault(packageName, false);
    }


    /**
     * Never returns null: an unknown name yields a new AppInfo5 built from the name alone, which
     * is not stored in either map.
     */
    public static AppInfo5 getPackageOrDefault(String packageName, boolean launchable) {
        AppInfo5 info;
        if (launchable) {
            info = getInstance().getLaunchablePackage(packageName);
        } else {
            info = getInstance().getInstalledPackage(packageName); // non-null if allPackages contains it
        }
        if (info == null) {
            info = new AppInfo5(packageName);
        }

        return info;
    }

    public static int getEnabledSetting(String packageName) {
        try {
            return BoostApplication.getInstance().getPackageManager().getApplicationEnabledSetting(packageName);
        } catch (Exception e) {
            // ignore
        }

        // Any failure, such as an unknown package, is reported as disabled.
        return PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }


    /**
     * Returns the cached icon if it is still referenced and usable; otherwise it loads the icon
     * from the application info and caches it. If neither gives an icon, it falls back to the
     * platform default app icon.
     */
    public static Drawable loadAppIcon(AppInfo5 pkg) {
        Drawable icon = null;

        String packageName = pkg.packageName;
        AppCacheEntry ace = getInstance().getCacheEntry(packageName);

        if (ace != null && ace.icon != null) {
            icon = ace.icon.get();
            // An icon whose iconLoaded flag was cleared is reused only when there is no
            // PackageInfo to reload it from.
            if (icon != null && (ace.iconLoaded || !pkg.hasPackageInfo())) {
                return icon;
            }
        }

        PackageInfo pi = pkg.getPackageInfo();
        if (pi != null) {
            try {
                icon = pi.applicationInfo.loadIcon(BoostApplication.getInstance().getPackageManager());
            } catch (Throwable e) {
                // ignore
            }
            if (icon != null) {
                updateCacheEntry(ace, packageName, null, icon);
            }
        }

        if (icon == null)
            icon = BoostApplication.getInstance().getResources().getDrawable(android.R.drawable.sym_def_app_icon);

        return icon;
    }


    public static AppInfo5 getLaunchablePackageOrThrow(String packageName) throws NameNotFoundException {
        AppInfo5 info = getInstance().getLaunchablePackage(packageName);
        if (info == null)
            throw new NameNotFoundException(packageName + StringDecoder.decode(""));
        return info;
    }

    public static ArrayList<AppInfo5> getLaunchableApps() {
        return getInstance().getLaunchablePackages(true);
    }

    /**
     * Any Throwable or null result becomes an empty list, so a failed query empties the maps
     * instead of throwing; the empty full map then makes ensureLoaded try again on the next read.
     */
    private static List<PackageInfo> getInstalledPackagesSafe(PackageManager pm, int flags) {
        List<PackageInfo> ps = null;
        try {
            ps = pm.getInstalledPackages(flags);
        } catch (Throwable e) {
            // ignore
        }
        if (ps == null) {
            ps = Collections.emptyList();
        }
        return ps;
    }


    /**
     * Created on first use under the class lock, so only one instance exists and the receivers are
     * registered once.
     */
    public static synchronized AppInfoManager getInstance() {
        if (instance == null)
            instance = new AppInfoManager();
        return instance;
    }

    /**
     * Falls back to the package name when no cached label exists; labels enter the cache only
     * through updateLabel.
     */
    public static String getDisplayLabel(AppInfo5 info) {
        String label = info.packageName;
        String packageName = info.packageName;
        AppCacheEntry ace = getInstance().getCacheEntry(packageName);
        String l = null;
        if (ace != null)
            l = ace.label;
        if (l != null)
            label = l;
        return label;
    }


    /**
     * An empty full map counts as not loaded, so an empty reload is retried on the next call. It
     * synchronizes on the instance, not on lock, so concurrent first loads run one after another.
     */
    private synchronized void ensureLoaded() {
        if (allPackages.size() == 0) {
            storagePath = StorageHelper.getStorageDirectory(context).toString();
            reloadAllPackages();
        }
    }

    private void clearIconLoaded(String packageName) {
        if (packageName == null)
            return;
        AppCacheEntry ace = cacheEntries.get(packageName);
        if (ace != null) {
            ace.iconLoaded = false;
        }
    }


    private AppCacheEntry createCacheEntry(String packageName) {
        AppCacheEntry ace = new AppCacheEntry();
        cacheEntries.put(packageName, ace);
        return ace;
    }

    private void handlePackagesChanged(Context context, Intent intent) {
        String[] packages = intent.getStringArrayExtra(StringDecoder.decode(""));
        // A missing or empty name list returns without loading or notifying.
        if (packages == null || packages.length == 0)
            return;

        ensureLoaded();

        // The action decides whether each listed package is put into or removed from the
        // launchable map; names missing from the full map are skipped.
        boolean available = StringDecoder.decode("").equals(intent.getAction());

        synchronized (lock) {
            for (String packageName : packages) {
                AppInfo5 info = getInstalledPackage(packageName);
                if (info != null) {
                    info.resetCachedState();

                    if (available) {
                        launchablePackages.put(packageName, info);
                    } else {
                        launchablePackages.remove(packageName);
                    }
                }
            }
        }

        // A single package is named in the event; several are reported with a null name.
        notifyListeners(EVENT_RELOAD, packages.length == 1 ? packages[0] : null);
    }


    /**
     * If called before any load, storagePath is null, so any directory counts as changed. On a
     * change it clears the label of every known package and sends EVENT_RELOAD.
     */
    public void refreshIfStorageChanged() {
        String newStorage = StorageHelper.getStorageDirectory(context).toString();

        if (newStorage.equals(storagePath))
            return;

        storagePath = newStorage;

        synchronized (lock) {
            for (AppInfo5 info : allPackages.values()) {
                info.clearLabel();
            }
        }
        notifyListeners(EVENT_RELOAD, null);
    }


    public void onPackageAdded(String packageName) {
        ensureLoaded();

        PackageInfo pi = queryPackageInfo(packageName);
        if (pi == null)
            return;

        synchronized (lock) {
            AppInfo5 info = new AppInfo5(pi);
            allPackages.put(info.packageName, info);

            // Only packages with a positive install time also enter the launchable map.
            if (info.getInstallTime() > 0)
                launchablePackages.put(info.packageName, info);
        }

        notifyListeners(EVENT_ADDED, packageName);
    }


    public void onPackageRemoved(String packageName) {
        ensureLoaded();

        synchronized (lock) {
            allPackages.remove(packageName);
            launchablePackages.remove(packageName);

            // The next loadAppIcon then reloads the icon from package info when the package has
            // one.
            clearIconLoaded(packageName);
        }

        notifyListeners(EVENT_REMOVED, packageName);
    }


    public void onPackageReplaced(String packageName) {
        ensureLoaded();

        boolean wasComponent;

        synchronized (lock) {
            allPackages.remove(packageName);
            launchablePackages.remove(packageName);

            clearIconLoaded(packageName);


            PackageInfo pi = queryPackageInfo(packageName);
            // If the package cannot be queried after removal, it stays out of both maps and no
            // event is sent; returning from inside synchronized still releases the lock.
            if (pi == null)
                return;

            AppInfo5 info = new AppInfo5(pi);

            // EVENT_ENABLED_CHANGED is sent after EVENT_UPDATED only when the new package info
            // marks a system app.
            wasComponent = info.isSystemApp;

            allPackages.put(info.packageName, info);

            if (info.getInstallTime() > 0)
                launchablePackages.put(info.packageName, info);
        }

        notifyListeners(EVENT_UPDATED, packageName);

        if (wasComponent)
            notifyListeners(EVENT_ENABLED_CHANGED, packageName);
    }


    public void addListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Looks the package up first without and then with uninstalled packages, asking for signatures
     * both times; returns null only when both lookups fail.
     */
    public PackageInfo queryPackageInfo(String packageName) {
        PackageInfo pi = null;
        try {
            pi = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES | PackageManager.GET_DISABLED_COMPONENTS);
        } catch (NameNotFoundException e) {
            try {
                pi = packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_SIGNATURES | PackageManager.GET_DISABLED_COMPONENTS);
            } catch (NameNotFoundException e1) {
                return null;
            }
        }
        return pi;
    }


    /**
     * The copy is taken under the lock; with includeDisabled false, packages whose isEnabled is
     * false are removed from the copy only, never from the map.
     */
    public ArrayList<AppInfo5> getPackages(boolean includeDisabled) {
        ensureLoaded();
        ArrayList<AppInfo5> ret;

        synchronized (lock) {
            ret = new ArrayList<AppInfo5>(allPackages.values());
        }

        if (includeDisabled)
            return ret;

        Iterator<AppInfo5> it = ret.iterator();
        while (it.hasNext()) {
            AppInfo5 info = it.next();
            if (!info.isEnabled())
                it.remove();
        }

        return ret;
    }


    public AppInfo5 getInstalledPackage(String packageName) {
        if (packageName == null)
            return null;
        ensureLoaded();
        AppInfo5 app = null;
        synchronized (lock) {
            app = allPackages.get(packageName);
        }
        return app;
    }


    public ArrayList<AppInfo5> getLaunchablePackages(boolean includeDisabled) {
        ensureLoaded();
        ArrayList<AppInfo5> ret;

        synchronized (lock) {
            ret = new ArrayList<AppInfo5>(launchablePackages.values());
        }

        if (includeDisabled)
            return ret;

        Iterator<AppInfo5> it = ret.iterator();
        while (it.hasNext()) {
            AppInfo5 info = it.next();
            if (!info.isEnabled())
                it.remove();
        }

        return ret;
    }

    public AppInfo5 getLaunchablePackage(String packageName) {
        if (packageName == null)
            return null;
        ensureLoaded();
        AppInfo5 app = null;
        synchronized (lock) {
            app = launchablePackages.get(packageName);
        }
        return app;
    }

    public boolean isPackageEnabled(String packageName) {
        AppInfo5 info = getInstalledPackage(packageName);
        // Unknown packages count as disabled.
        return info != null ? info.isEnabled() : false;
    }


    /**
     * Listeners are called on a snapshot taken under the list's monitor, so onEvent may add or
     * remove listeners without breaking the loop; events are delivered on the caller's thread.
     */
    public void notifyListeners(int event, String packageName) {
        ArrayList<ChangeListener> tmp;
        synchronized (listeners) {
            tmp = new ArrayList<ChangeListener>(listeners);
        }

        for (ChangeListener listener : tmp) {
            listener.onEvent(event, packageName);
        }
    }


    /**
     * iconLoaded becomes true when updateCacheEntry stores an icon and false when the package is
     * removed or replaced.
     */
    public static final class AppCacheEntry {

        public String label;
        public WeakReference<Drawable> icon;
        public boolean iconLoaded;

        /**
         * Only createCacheEntry constructs entries, and it always registers them in cacheEntries
         * too.
         */
        private AppCacheEntry() {
        }

    }

}
