/*
 * Routes Android broadcasts to in-process listeners by intent action. init registers three fixed
 * receivers built from the static action arrays, and register adds a dynamic receiver for any
 * other combination of action, category and permission; every receiver hands its intent to
 * dispatch. Listeners live in two weak maps that share one lock: listeners maps each listener to a
 * record of its actions, and actionListeners maps each action to its listeners, so unregister can
 * use the record to clear the right per-action maps. init must run before register needs a dynamic
 * receiver, since that path uses appContext.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

public class BroadcastManager {

    private static final boolean debugEnabled = false;

    private static final String[] systemActions = new String[]{
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    private static final String[] schemeActions = new String[]{
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
    };

    private static final String[] secondSchemeActions = new String[]{
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
    };

    private static final String[] internalActions = new String[]{
            StringDecoder.decode(""), StringDecoder.decode("")
    };

    /**
     * Set by init and null until then, so unregisterAll and dynamic receiver registration both
     * need init to have run first.
     */
    private static Context appContext;
    private static ActionReceiver systemReceiver = new ActionReceiver();
    private static ActionReceiver dataReceiver = new ActionReceiver();
    private static ActionReceiver packageReceiver = new ActionReceiver();
    /**
     * Holds one receiver per distinct key built in register, so repeated registrations with the
     * same action, category and permission reuse it.
     */
    private static HashMap<String, ActionReceiver> dynamicReceivers = new HashMap<>();
    /**
     * Keys are weak and the record only holds a weak reference back, so an entry drops once its
     * listener is otherwise unreachable; this map is also the lock for both listener maps.
     */
    public static WeakHashMap<IntentListener, ReceiverRecord> listeners = new WeakHashMap<>();

    private static final HashMap<String, WeakHashMap<IntentListener, ReceiverRecord>> actionListeners = new HashMap<>();
    /**
     * Actions dispatched on the broadcast thread instead of a background thread; filled only by
     * init, so before init every action goes to the background.
     */
    private static final HashSet<String> instantActions = new HashSet<>();

    /**
     * Takes the application context so the receivers are tied to the application rather than the
     * caller. Actions in skipActions are left out only of the fixed filters; register still checks
     * the full arrays, so it creates no dynamic receiver for them either.
     */
    public static void init(Context context, String[] skipActions) {
        appContext = context.getApplicationContext();
        Context app = appContext;
        for (String action : internalActions) {
            instantActions.add(action);
        }
        HashSet<String> skipSet = new HashSet<>();
        if (skipActions != null) {
            for (String action : skipActions) {
                skipSet.add(action);
            }
        }
        IntentFilter systemFilter = new IntentFilter();
        for (String action : systemActions) {
            if (!skipSet.contains(action)) {
                systemFilter.addAction(action);
            }
        }
        app.registerReceiver(systemReceiver, systemFilter);
        IntentFilter dataFilter = new IntentFilter();
        for (String action : schemeActions) {
            if (!skipSet.contains(action)) {
                dataFilter.addAction(action);
            }
        }
        // With a data scheme set, this filter matches only intents whose data uses that scheme,
        // which is why these actions need a receiver separate from systemReceiver.
        dataFilter.addDataScheme(StringDecoder.decode(""));
        app.registerReceiver(dataReceiver, dataFilter);
        IntentFilter pkgFilter = new IntentFilter();
        for (String action : secondSchemeActions) {
            if (!skipSet.contains(action)) {
                pkgFilter.addAction(action);
            }
        }
        pkgFilter.addDataScheme(StringDecoder.decode(""));
        app.registerReceiver(packageReceiver, pkgFilter);
        NetworkMonitor.register(appContext);
    }

    /**
     * Records the listener for every system action and returns true regardless of each register
     * result.
     */
    public static boolean registerSystemActions(IntentListener listener) {
        for (String action : systemActions) {
            register(listener, action);
        }
        return true;
    }

    public static boolean register(IntentListener listener, String action) {
        return register(listener, action, null);
    }

    public static boolean register(IntentListener listener, String action, String category) {
        return register(listener, action, category, null);
    }

    /**
     * Returns false only for a null listener or a null or empty action. When category and
     * permission are both null and the action is in a fixed array, a fixed receiver already
     * delivers it; otherwise a dynamic receiver is created once per key. Either way the listener
     * is recorded, and repeating the same pair only refreshes the record's ref.
     */
    public static boolean register(IntentListener listener, String action, String category,
            String permission) {
        boolean handled = false;
        if (listener == null || action == null || action.length() == 0) {
            AppLog2.logError(StringDecoder.decode(""));
            return false;
        }
        // Actions already covered by the fixed receivers need no extra receiver
        if (category == null && permission == null) {
            if (containsAction(action, systemActions)) {
                handled = true;
            } else if (containsAction(action, schemeActions)) {
                handled = true;
            } else if (containsAction(action, secondSchemeActions)) {
                handled = true;
            }
        }
        if (!handled) {
            // A null category or permission concatenates as the text null, so action A with
            // neither gives one key that each later call with the same three values reuses.
            String key = StringDecoder.decode("") + action + StringDecoder.decode("")
                    + category + StringDecoder.decode("") + permission + StringDecoder.decode("");
            if (!dynamicReceivers.containsKey(key)) {
                ActionReceiver receiver = new ActionReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(action);
                if (category != null) {
                    filter.addCategory(category);
                }
                if (permission == null) {
                    appContext.registerReceiver(receiver, filter);
                } else {
                    // With a permission, only senders holding it can deliver here; the null
                    // scheduler means onReceive runs on the main thread.
                    appContext.registerReceiver(receiver, filter, permission, null);
                }
                dynamicReceivers.put(key, receiver);
                AppLog2.logInfo(StringDecoder.decode("") + dynamicReceivers.size() + StringDecoder.decode("")
                        + key);
            }
        }
        synchronized (listeners) {
            ReceiverRecord rec = listeners.get(listener);
            if (rec == null) {
                rec = new ReceiverRecord();
                listeners.put(listener, rec);
            }
            // Refreshed on every call so the record points at the listener passed most recently.
            rec.ref = new WeakReference<>(listener);
            if (!rec.actions.contains(action)) {
                rec.actions.add(action);
            }
            HashMap<String, WeakHashMap<IntentListener, ReceiverRecord>> map = actionListeners;
            WeakHashMap<IntentListener, ReceiverRecord> actionMap = map.get(action);
            if (actionMap == null) {
                actionMap = new WeakHashMap<>();
                map.put(action, actionMap);
                if (debugEnabled) {
                    AppLog2.logInfo(
                            StringDecoder.decode("") + action + StringDecoder.decode("") + actionMap);
                }
            }
            // A listener sits at most once in each action's map, so it gets each matching intent
            // once through this map.
            if (!actionMap.containsKey(listener)) {
                actionMap.put(listener, rec);
            }
            if (debugEnabled) {
                AppLog2.logInfo(StringDecoder.decode("") + listener + StringDecoder.decode("") + rec);
            }
        }
        return true;
    }

    public static void removeListener(IntentListener listener) {
        unregister(listener);
    }

    /**
     * A null listener throws NullPointerException at the log call, and an unknown listener returns
     * with nothing changed. Receivers stay registered; only the listener entries are removed.
     */
    public static void unregister(IntentListener listener) {
        AppLog2.logInfo(listener.toString());
        synchronized (listeners) {
            ReceiverRecord rec = listeners.get(listener);
            if (rec == null) {
                return;
            }
            listeners.remove(listener);
            if (debugEnabled) {
                AppLog2.logInfo(
                        StringDecoder.decode("") + listener + StringDecoder.decode("") + listeners);
            }
            // The record's action set lists exactly the per-action maps holding this listener, so
            // only those are visited.
            Iterator<String> iter = rec.actions.iterator();
            while (iter.hasNext()) {
                String action = iter.next();
                WeakHashMap<IntentListener, ReceiverRecord> amap = actionListeners.get(action);
                if (amap != null) {
                    amap.remove(listener);
                    if (debugEnabled) {
                        AppLog2.logInfo(
                                StringDecoder.decode("") + listener + StringDecoder.decode("") + amap);
                    }
                }
            }
        }
    }

    /**
     * Linear scan; a null action or null array yields false.
     */
    private static boolean containsAction(String action, String[] actions) {
        if (action != null && actions != null) {
            for (String candidate : actions) {
                if (action.equals(candidate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up listeners by action alone, so an intent's category or data plays no part here; an
     * action with no listeners does nothing.
     */
    public static void dispatch(Intent intent) {
        String action = intent.getAction();
        if (debugEnabled) {
            AppLog2.logInfo(StringDecoder.decode("") + action + StringDecoder.decode("") + intent);
        }
        // Internal actions are delivered synchronously, all others on a background thread
        boolean isInternal = instantActions.contains(action);
        synchronized (listeners) {
            WeakHashMap<IntentListener, ReceiverRecord> map = actionListeners.get(action);
            if (map != null) {
                // a copy, as a listener may register or unregister from its own callback
                for (IntentListener l : new ArrayList<>(map.keySet())) {
                    if (debugEnabled) {
                        AppLog2.logInfo(
                                StringDecoder.decode("") + action + StringDecoder.decode("") + l);
                    }
                    if (isInternal) {
                        l.onIntent(intent);
                    } else {
                        final IntentListener fl = l;
                        // Each listener is posted as its own task, and all tasks share the same
                        // Intent object.
                        ThreadHelper.postToBackground(new Runnable() {
                            @Override
                            public void run() {
                                fl.onIntent(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Unregisters the three fixed receivers and every dynamic one, then clears the dynamic map so
     * a later register creates fresh receivers; the listener maps are left as they are.
     */
    public static void unregisterAll() {
        appContext.unregisterReceiver(systemReceiver);
        appContext.unregisterReceiver(dataReceiver);
        appContext.unregisterReceiver(packageReceiver);
        Iterator<ActionReceiver> it = dynamicReceivers.values().iterator();
        while (it.hasNext()) {
            ActionReceiver receiver = it.next();
            if (receiver != null) {
                appContext.unregisterReceiver(receiver);
            }
        }
        dynamicReceivers.clear();
    }

    /**
     * Every instance, fixed or dynamic, forwards its intent to dispatch.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastManager.dispatch(intent);
        }
    }

    public interface IntentListener {
        void onIntent(Intent intent);
    }

    /**
     * actions mirrors the per-action maps this listener is in, and unregister depends on it to
     * find them.
     */
    public static class ReceiverRecord {
        public WeakReference<IntentListener> ref;
        public HashSet<String> actions = new HashSet<>();
    }
}
