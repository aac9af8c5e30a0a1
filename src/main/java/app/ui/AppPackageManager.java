/*
 * Caches every installed package as an AppInfo6 keyed by package name, with indexes from uid to
 * package names, from package name to uid, and a set of uids that own system apps. The cache is
 * filled lazily by ensurePackagesLoaded on the first query or broadcast, and the maps are read and
 * changed while holding the AppPackageManager class lock. After register(), package broadcasts go
 * through onPackageBroadcast to handlers that update the cache and then dispatch an Event.
 * dispatch posts to a dedicated HandlerThread, so weakly held listeners are called off the
 * broadcast thread. A PrefStore given to setListener has per-package keys removed or cleared as
 * packages go away or change.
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
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppPackageManager {

    private static final boolean DEBUG = false;
    /**
     * Tag passed to Logger for every warning and error this class logs.
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * Callback for cache changes; onEvent runs on the worker thread created in the constructor,
     * not on the thread that received the broadcast.
     */
    public static interface Listener2 {
        void onEvent(Event event);
    }

    /**
     * Base event whose type holds one of the TYPE_ constants; subclasses add package details,
     * while a locale change is sent as a plain Event with TYPE_LOCALE.
     */
    public static class Event {

        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_LOCALE = 1;
        public static final int TYPE_ADDED = 2;
        public static final int TYPE_REMOVED = 3;
        public static final int TYPE_CHANGED = 4;
        public static final int TYPE_STOPPED = 5;
        public static final int TYPE_SUSPENDED = 6;

        public int type;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("")).append(type);
            return sb.toString();
        }
    }

    /**
     * Criteria for queryPackages; the defaults keep packages whose apk is present, launchable or
     * not, including system apps but excluding this app's own package.
     */
    public static class QueryFilter {

        public boolean enabledOnly = true;

        public boolean launchableOnly = false;

        /**
         * Only consulted when includeSystem is false: a system app is then still kept if it is an
         * updated system app.
         */
        public boolean includeUpdatable = true;

        public boolean includeSystem = true;

        public boolean includeSelf = false;
    }

    /**
     * Event for a single package, built by of() for the add, remove, change and stop handlers; uid
     * is the broadcast's uid extra, or -1 when the extra is missing.
     */
    public static class ActionEvent extends Event {
        public String packageName;
        public int uid;

        public static ActionEvent of(int type, String packageName, int uid) {
            ActionEvent event = new ActionEvent();
            event.type = type;
            event.packageName = packageName;
            event.uid = uid;
            return event;
        }

        /**
         * Prints only what Event.toString prints, so packageName and uid do not appear.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(super.toString());
            return sb.toString();
        }
    }


    /**
     * Event for a batch of packages from the suspension-change path; added tells which of the two
     * actions arrived, and the arrays are the intent's extras as received, not filtered against
     * the cache.
     */
    public static class ChangeEvent extends Event {
        public boolean added;
        public String[] packageNames;
        public int[] uids;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(super.toString());
            return sb.toString();
        }
    }

    /**
     * Holds the listener through a WeakReference so registration does not keep it alive; removed
     * lets notifyListeners skip a listener unregistered after its snapshot was taken.
     */
    public static class ListenerRef {
        public WeakReference<Listener2> listenerRef;
        public String className;
        public boolean removed = false;

        public ListenerRef(Listener2 listener) {
            className = listener.getClass().getName();
            listenerRef = new WeakReference<>(listener);
        }
    }

    private Context context;
    private PackageManager packageManager;
    private String ownPackage;

    /**
     * Set once by getInstance with double-checked locking; volatile so other threads see the fully
     * constructed object.
     */
    private static volatile AppPackageManager instance;

    /**
     * An empty map means the cache has not been loaded, which is what ensurePackagesLoaded tests
     * before doing a full load.
     */
    private HashMap<String, AppInfo6> packages;
    /**
     * Several packages can share a uid, so each uid maps to a set of names; indexPackage and
     * removeFromUid keep it in step with uidByPackage.
     */
    private SparseArray<HashSet<String>> packagesByUid;
    private HashMap<String, Integer>     uidByPackage;
    /**
     * Filled only during the full load, because later additions call indexPackage with
     * checkSystemUid false.
     */
    private HashSet<Integer>             systemUids;

    private ArrayList<ListenerRef> listeners;

    /**
     * Handler on the worker's looper; with one looper thread, events are delivered in the order
     * dispatch posted them.
     */
    private Handler handler;
    private HandlerThread worker;

    /**
     * Locale id recorded at the first load and compared in onLocaleChanged to skip notifications
     * for an unchanged locale.
     */
    private String locale;
    /**
     * Optional PrefStore whose per-package key is removed when a package is removed and cleared
     * when it is updated; may be null.
     */
    private PrefStore listener;

    /**
     * Makes register() add the receivers only once, even if it is called concurrently.
     */
    private AtomicBoolean registered;
    private Drawable defaultIcon;

    /**
     * Single receiver registered for both filters; registerReceiver is called without a handler,
     * so onReceive runs on the main thread and delegates everything to onPackageBroadcast.
     */
    @SuppressWarnings("deprecation")
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
           onPackageBroadcast(context, intent);
        }
    };

    /**
     * Two actions go to the batch suspension handler; every other action carries one package in
     * its data URI. An add or a remove whose replacing extra is true is not handled by the add or
     * remove branch.
     */
    private void onPackageBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringDecoder.decode("").equals(action) ||
                StringDecoder.decode("").equals(action))
        {
            onPackagesSuspensionChanged(context, intent);

        } else {
            // getSchemeSpecificPart drops the scheme, e.g. a data string "scheme:com.example.app"
            // yields "com.example.app".
            String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(StringDecoder.decode(""), false);
            // Defaults to -1 when the extra is missing; onPackageRemoved uses it to find the uid's
            // name set, and the other handlers only forward it in their event.
            int uid = intent.getIntExtra(StringDecoder.decode(""), -1);

            if (StringDecoder.decode("").equals(action) && !replacing) {
                onPackageAdded(packageName, uid);

            } else if (StringDecoder.decode("").equals(action) && !replacing) {
                onPackageRemoved(packageName, uid);

            } else if (StringDecoder.decode("").equals(action)) {
                onPackageUpdated(packageName, uid);

            } else if (StringDecoder.decode("").equals(action)) {
                onPackageStopped(packageName, uid);
            }
        }
    }


    /**
     * The uid's set stays in the array even when it becomes empty, which getPackageNamesForUid
     * reports as null; with uid -1 no set exists, so only uidByPackage changes.
     */
    private void removeFromUid(String packageName, int uid) {
        HashSet<String> packageNames = packagesByUid.get(uid);
        if (packageNames != null) {
            packageNames.remove(packageName);
        }
        uidByPackage.remove(packageName);
    }

    /**
     * Packages whose AppInfo6 uid is -1 are left out of all three indexes; checkSystemUid is true
     * only when called from the full load.
     */
    private void indexPackage(String packageName, AppInfo6 info, boolean checkSystemUid) {
        final int uid = info.getUid();
        if (uid != -1) {
            HashSet<String> packageNames = packagesByUid.get(uid);
            if (packageNames == null) {
                packageNames = new HashSet<>();
                // SparseArray.append is fastest for keys above the existing ones but still inserts
                // any key in sorted position.
                packagesByUid.append(uid, packageNames);
            }

            packageNames.add(packageName);
            uidByPackage.put(packageName, uid);
            if (checkSystemUid && info.isSystemApp()) {
                systemUids.add(uid);
            }
        }
    }

    /**
     * For the added action each package is reloaded from PackageManager and reindexed; for the
     * other, cached entries stay but get apkPresent false, so enabledOnly lookups hide them. One
     * ChangeEvent covers the whole batch and is dispatched after the lock is released.
     */
    @TargetApi(8)
    private void onPackagesSuspensionChanged(Context context, final Intent intent) {
        String[] packageNames = intent.getStringArrayExtra(StringDecoder.decode(""));
        int[] uids = intent.getIntArrayExtra(StringDecoder.decode(""));
        // Both extras must be non-empty arrays; otherwise the contents are logged and no event is
        // sent.
        if (packageNames == null || packageNames.length == 0 ||
                uids == null || uids.length == 0) {
            Logger.warn(TAG, StringDecoder.decode("") +
                    Arrays.toString(packageNames) + StringDecoder.decode("") + Arrays.toString(uids));
            return;
        }
        boolean added = StringDecoder.decode("").equals(intent.getAction());
        synchronized (AppPackageManager.class) {
            // The full load must come first: putting one package into an empty map would make its
            // size non-zero, and ensurePackagesLoaded would then never load the rest.
            ensurePackagesLoaded();
            for (String packageName: packageNames) {
                if (added) {
                    // A package PackageManager can't find is skipped here, yet it still appears in
                    // the event's arrays.
                    AppInfo6 info = loadPackageInfo(packageName);
                    if (info != null) {
                        packages.put(packageName, info);
                        indexPackage(packageName, info, false);
                    }

                } else {
                    AppInfo6 info = packages.get(packageName);
                    if (info != null) {
                        info.apkPresent = false;
                    }
                }
            }
        }

        ChangeEvent event = new ChangeEvent();
        event.type = Event.TYPE_SUSPENDED;
        event.added = added;
        event.packageNames = packageNames;
        event.uids = uids;

        dispatch(event);
    }


    /**
     * Info is loaded before taking the lock; if the package can't be found, an error is logged and
     * no event is dispatched.
     */
    private void onPackageAdded(final String packageName, final int uid) {
        AppInfo6 info = loadPackageInfo(packageName);
        if (info != null) {
            synchronized (AppPackageManager.class) {
                ensurePackagesLoaded();
                packages.put(packageName, info);
                indexPackage(packageName, info, false);
            }

        } else {
            Logger.error(TAG, StringDecoder.decode("") + packageName);
            return;
        }

        dispatch(ActionEvent.of(Event.TYPE_ADDED, packageName, uid));
    }


    /**
     * Uses the broadcast's uid to clean the uid indexes, clears the PrefStore key, and then
     * dispatches TYPE_REMOVED even when the package was not cached.
     */
    private void onPackageRemoved(final String packageName, final int uid) {
        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();
            packages.remove(packageName);
            removeFromUid(packageName, uid);
            // Reads the field once into a local so a concurrent setListener(null) can't change it
            // between the null check and the call.
            PrefStore listener = this.listener;
            if (listener != null) {
                listener.removeKey(packageName);
            }


        }

        dispatch(ActionEvent.of(Event.TYPE_REMOVED, packageName, uid));
    }


    /**
     * Replaces the cached AppInfo6 with a fresh one and clears rather than removes the PrefStore
     * key; the uid indexes are not touched.
     */
    private void onPackageUpdated(final String packageName, final int uid) {
        AppInfo6 info = loadPackageInfo(packageName);
        if (info != null) {
            synchronized (AppPackageManager.class) {
                ensurePackagesLoaded();
                packages.put(packageName, info);
                PrefStore listener = this.listener;
                if (listener != null) {
                    listener.clearKey(packageName);
                }
            }

        } else {
            Logger.error(TAG, StringDecoder.decode("") + packageName);
            return;
        }

        dispatch(ActionEvent.of(Event.TYPE_CHANGED, packageName, uid));
    }



    /**
     * Only refreshes the existing AppInfo6 in place, outside the lock; it does not load the cache,
     * so before the first load the package is not found, an error is logged and no event is sent.
     */
    private void onPackageStopped(final String packageName, final int uid) {
        AppInfo6 info;
        synchronized (AppPackageManager.class) {
            info = packages.get(packageName);
        }

        if (info != null) {
            info.updateEnabledState();

        } else {
            Logger.error(TAG, StringDecoder.decode("") + packageName);
            return;
        }

        dispatch(ActionEvent.of(Event.TYPE_STOPPED, packageName, uid));
    }


    /**
     * Tries a plain lookup, then retries with GET_UNINSTALLED_PACKAGES so a package the first
     * lookup misses may still be found; returns null when both throw NameNotFoundException.
     */
    private AppInfo6 loadPackageInfo(String packageName) {

        try {
            final PackageInfo info = packageManager.getPackageInfo(packageName,
                    0);
            return new AppInfo6(context, info);
        } catch (NameNotFoundException e) {
            try {
                final PackageInfo info = packageManager.getPackageInfo(
                        packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return new AppInfo6(context, info);
            } catch (NameNotFoundException e1) {
                return null;
            }
        }
    }


    /**
     * The worker thread is started before its Handler is built, since HandlerThread.getLooper
     * returns null for a thread that was never started.
     */
    private AppPackageManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.ownPackage     = context.getPackageName();
        this.registered = new AtomicBoolean(false);

        this.packages = new HashMap<>();
        this.packagesByUid = new SparseArray<>();
        this.uidByPackage = new HashMap<>();
        this.systemUids = new HashSet<>();
        this.listeners = new ArrayList<AppPackageManager.ListenerRef>();

        this.worker = new HandlerThread(StringDecoder.decode(""));
        this.worker.start();
        this.handler = new Handler(worker.getLooper());
    }

    /**
     * Callers return before any listener runs, and listener code never runs while the class lock
     * is held.
     */
    private void dispatch(final Event event) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyListeners(event);
            }
        });

    }

    /**
     * Takes a snapshot of live references under the listeners lock, pruning collected ones, then
     * calls listeners outside that lock so a listener can add or remove listeners without deadlock
     * or concurrent modification.
     */
    private void notifyListeners(Event event) {
        ArrayList<ListenerRef> listeners = new ArrayList<>();

        synchronized (this.listeners) {
            int i = 0;
            // i advances only when nothing was removed, because remove(i) shifts the next entry
            // into slot i.
            while (i < this.listeners.size()) {
                ListenerRef listenerRef = this.listeners.get(i);
                Listener2 listenerObject = listenerRef.listenerRef.get();
                if (listenerObject != null) {
                    listeners.add(listenerRef);
                    i++;
                } else {
                    // the listener has been garbage collected
                    this.listeners.remove(i);
                }
            }
        }

        for (final ListenerRef listenerRef : listeners) {
            // A listener unregistered after the snapshot was taken is flagged by removeListener
            // and skipped here.
            if (listenerRef.removed) {
                continue;
            }

            // Read again because the referent may have been collected since the snapshot.
            Listener2 listener = listenerRef.listenerRef.get();
            if (listener == null) {
                continue;
            }
            listener.onEvent(event);
        }
    }

    /**
     * Stores the application context, so the singleton does not hold an Activity; once the
     * instance exists, later calls ignore their context argument.
     */
    public static AppPackageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPackageManager.class) {
                if (instance == null) {
                    instance = new AppPackageManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Callers hold the class lock. The first pass adds every installed package, the second adds
     * only those returned with GET_UNINSTALLED_PACKAGES that are not already present. If both
     * lists are empty the cache stays empty, and the load is retried on the next call.
     */
    private void ensurePackagesLoaded() {
        if (packages.size() != 0) {
            return;
        }

        // Records the current locale only on the first load, giving onLocaleChanged a baseline to
        // compare against.
        if (this.locale == null) {
            this.locale = context.getResources().getConfiguration().locale.toString();
        }

        List<PackageInfo> list = packageManager.getInstalledPackages(0);
        for (PackageInfo info: list) {
            AppInfo6 appInfo = new AppInfo6(context, info);
            packages.put(info.packageName, appInfo);
            indexPackage(info.packageName, appInfo, true);
        }

        list = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo info: list) {
            if (!packages.containsKey(info.packageName)) {
                AppInfo6 appInfo = new AppInfo6(context, info);
                packages.put(info.packageName, appInfo);
                indexPackage(info.packageName, appInfo, true);
            }
        }
    }


    /**
     * The second filter has a data scheme, so it matches only intents with data of that scheme;
     * the batch actions, which carry package lists in extras, are in the first filter, which has
     * no scheme.
     */
    @TargetApi(8)
    @SuppressWarnings("deprecation")
    public void register() {
        if (!this.registered.compareAndSet(false, true)) {
            return;
        }

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(StringDecoder.decode(""));
        filter1.addAction(StringDecoder.decode(""));
        context.registerReceiver(receiver, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(StringDecoder.decode(""));
        filter2.addAction(StringDecoder.decode(""));
        filter2.addAction(StringDecoder.decode(""));
        filter2.addAction(StringDecoder.decode(""));
        filter2.addDataScheme(StringDecoder.decode(""));
        context.registerReceiver(receiver, filter2);
    }

    /**
     * Compares the locale's toString with the stored id, e.g. "en_US" arriving again does nothing;
     * otherwise each cached label cache is cleared and a TYPE_LOCALE event is dispatched, without
     * loading the cache.
     */
    public void onLocaleChanged(Locale locale) {
        final String localeId = locale.toString();
        if (localeId.equals(this.locale)) {
            return;
        }

        this.locale = localeId;

        synchronized (AppPackageManager.class) {
            Iterator<AppInfo6> iterator = this.packages.values().iterator();
            while (iterator.hasNext()) {
                AppInfo6 info = iterator.next();
                info.clearLabelCache();
            }
        }

        Event event = new Event();
        event.type = Event.TYPE_LOCALE;
        dispatch(event);
    }

    /**
     * Null is logged and ignored; an instance that is already registered is not added a second
     * time.
     */
    public void addListener(Listener2 listener) {
        if (listener == null) {
            Logger.warn(TAG, StringDecoder.decode(""));
            return;
        }

        synchronized (listeners) {
            for (ListenerRef listenerRef: listeners) {
                if (listenerRef.listenerRef.get() == listener) {
                    return;
                }
            }
            this.listeners.add(new ListenerRef(listener));
        }
    }

    /**
     * Replaces any previous PrefStore; null stops the per-package key updates.
     */
    public void setListener(final PrefStore listener) {
        this.listener = listener;
    }

    /**
     * Marks the reference removed before dropping it so a notification pass already holding a
     * snapshot skips it; only the first match is removed, and addListener keeps entries unique.
     */
    public void removeListener(Listener2 listener) {
        if (listener == null) {
            Logger.warn(TAG, StringDecoder.decode(""));
            return;
        }

        synchronized (listeners) {
            int count = listeners.size();
            for (int i = 0; i < count; ++i) {
                ListenerRef listenerRef = listeners.get(i);
                if (listenerRef.listenerRef.get() == listener) {
                    listenerRef.removed = true;
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    public ArrayList<AppInfo6> getAllPackages() {
        return getPackages(false, false);
    }

    public AppInfo6 getPackage(String packageName) {
        return findPackage(packageName, false, false);
    }

    /**
     * Returns null for an unknown name, for a package whose apk is marked absent when enabledOnly
     * is set, and for one whose isEnabled is false when launchableOnly is set.
     */
    public AppInfo6 findPackage(String packageName, boolean enabledOnly, boolean launchableOnly) {
        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();

            AppInfo6 info = packages.get(packageName);
            if (info == null) {
                return null;
            }

            if (enabledOnly && !info.apkPresent) {
                return null;
            }

            if (launchableOnly && !info.isEnabled()) {
                return null;
            }

            return info;
        }
    }

    public AppInfo6 getPackageOrStub(String packageName) {
        return findPackageOrStub(packageName, false);
    }

    /**
     * When no cached package passes the check, the result of AppInfo6.ofPackage is returned
     * without being added to the cache.
     */
    public AppInfo6 findPackageOrStub(String packageName, boolean enabledOnly) {
        AppInfo6 info = findPackage(packageName, enabledOnly, false);
        if (info != null) {
            return info;
        }
        return AppInfo6.ofPackage(context, packageName);
    }


    public AppInfo6 requirePackage(String packageName) throws NameNotFoundException {
        return requireFilteredPackage(packageName, false, false);
    }

    /**
     * Same filtering as findPackage, but a null result becomes a NameNotFoundException whose
     * message begins with the package name.
     */
    public AppInfo6 requireFilteredPackage(String packageName, boolean enabledOnly, boolean launchableOnly) throws NameNotFoundException {
        AppInfo6 appInfo = findPackage(packageName, enabledOnly, launchableOnly);
        if (appInfo != null) {
            return appInfo;
        }
        throw new NameNotFoundException(packageName + StringDecoder.decode(""));
    }

    /**
     * Returns a new list holding the cached AppInfo6 objects themselves. Example: includeSystem
     * false with includeUpdatable true keeps an updated system app but drops every other system
     * app.
     */
    public ArrayList<AppInfo6> queryPackages(QueryFilter filter) {
        final ArrayList<AppInfo6> apps = new ArrayList<>();

        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();

            for (AppInfo6 info: packages.values()) {
                if (filter.enabledOnly && !info.apkPresent) {
                    continue;
                }

                if (filter.launchableOnly && !info.isEnabled()) {
                    continue;
                }

                if (!filter.includeSystem && info.isSystemApp()) {
                    if (!filter.includeUpdatable || !info.isUpdatedSystemApp()) {
                        continue;
                    }
                }

                // Compared with the package name of the context passed to the constructor.
                if (!filter.includeSelf && info.packageName.equals(this.ownPackage)) {
                    continue;
                }

                apps.add(info);
            }
        }

        return apps;
    }

    /**
     * Applies the same two checks as findPackage to every cached entry; the order follows HashMap
     * iteration and is not defined.
     */
    public ArrayList<AppInfo6> getPackages(boolean enabledOnly, boolean launchableOnly) {
        final ArrayList<AppInfo6> apps = new ArrayList<>();

        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();

            for (AppInfo6 info: packages.values()) {
                if (enabledOnly && !info.apkPresent) {
                    continue;
                }

                if (launchableOnly && !info.isEnabled()) {
                    continue;
                }

                apps.add(info);
            }
        }

        return apps;
    }

    public PrefStore getListener() {
        return listener;
    }

    /**
     * Loads the platform's default app icon on the first call and returns that same Drawable
     * afterwards.
     */
    public Drawable getDefaultIcon() {
        if (this.defaultIcon == null) {
            this.defaultIcon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }
        return defaultIcon;
    }


    public AppInfo6 findEnabledPackage(String packageName) {
        return findPackage(packageName, true, false);
    }

    public AppInfo6 findEnabledPackageFiltered(String packageName, boolean launchableOnly) {
        return findPackage(packageName, true, launchableOnly);
    }

    public AppInfo6 requireEnabledPackage(String packageName) throws NameNotFoundException {
        return requireFilteredPackage(packageName, true, false);
    }

    public ArrayList<AppInfo6> getEnabledPackages() {
        return getEnabledPackages(false);
    }

    public ArrayList<AppInfo6> getEnabledPackages(boolean launchableOnly) {
        return getPackages(true, launchableOnly);
    }

    /**
     * Returns a new array, or null both for an unknown uid and for a uid whose set was emptied by
     * removals.
     */
    public String[] getPackageNamesForUid(int uid) {
        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();
            HashSet<String> packageNames = packagesByUid.get(uid);
            if (packageNames == null || packageNames.size() <= 0) {
                return null;
            }
            return packageNames.toArray(new String[packageNames.size()]);
        }
    }

    /**
     * -1 means the package is not cached or was cached without a uid.
     */
    public int getUidForPackage(String packageName) {
        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();
            Integer result = uidByPackage.get(packageName);
            if (result == null) {
                return -1;
            }
            return result.intValue();
        }
    }

    /**
     * Any uid below Process.FIRST_APPLICATION_UID counts as system without touching the cache,
     * e.g. 1000 returns true at once; higher uids count only if the full load recorded them as
     * owning a system app.
     */
    public boolean isSystemUid(int uid) {
        if (uid < Process.FIRST_APPLICATION_UID) {
            return true;
        }
        synchronized (AppPackageManager.class) {
            ensurePackagesLoaded();
            return systemUids.contains(uid);
        }
    }

}
