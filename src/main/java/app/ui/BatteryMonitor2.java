/*
 * Tracks battery state through a shared singleton. Adding the first listener registers a broadcast
 * receiver, and the sticky intent returned by registration is processed at once. Every later
 * broadcast goes from receiver to dispatchIntent, then handleIntent, then updateFromIntent. That
 * method builds a BatteryStatus, stores it as lastState and notifies a copy of the listener list.
 * Removing a listener so the list becomes empty unregisters the receiver. readCurrentStatus is a
 * separate one-shot read that registers nothing and leaves lastState untouched.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.LinkedList;
import java.util.List;

public class BatteryMonitor2 {

    /**
     * percent is rawPercent clamped to 0..100, while rawPercent keeps the unclamped value computed
     * from level and scale.
     */
    public static class BatteryStatus {
        public int level;
        public int scale;
        public int plugged;
        public int status;
        public int percent;
        private int rawPercent;
        public int temperature;

        public static int getRawPercent(BatteryStatus status) {
            return status.rawPercent;
        }

        /**
         * Returns the value it stores, so a caller can assign and use it in one expression.
         */
        public static int setRawPercent(BatteryStatus status, int rawPercent) {
            status.rawPercent = rawPercent;
            return rawPercent;
        }
    }

    private static final String TAG = StringDecoder.decode("");
    private static final boolean DEBUG = DebugLog.enabled;

    private static BatteryMonitor2 instance = null;
    private Context context;

    /**
     * Guarded by synchronizing on the list itself. The listener count decides when the receiver is
     * registered and unregistered.
     */
    private List<BatteryListener> listeners = new LinkedList<>();
    private BatteryStatus lastState;

    /**
     * Only the application context is kept, so the singleton holds no reference to the context
     * passed in.
     */
    private BatteryMonitor2(Context c) {
        this.context = c.getApplicationContext();
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static void dispatchIntent(BatteryMonitor2 batteryMonitor, Intent intent) {
        batteryMonitor.handleIntent(intent);
    }

    public static BatteryStatus readCurrentStatus(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));

        // A null receiver makes registerReceiver return the current sticky intent without
        // registering anything. It returns null when no such broadcast has been sent.
        Intent intent = context.registerReceiver(null, filter);
        if (intent == null) {
            return null;
        }

        BatteryStatus s = new BatteryStatus();
        s.level = intent.getIntExtra(StringDecoder.decode(""), 0);
        s.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
        s.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
        s.status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
        s.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);
        int scale = s.scale;
        // A scale below 1 uses level as the percentage directly, which avoids dividing by zero.
        // For example, level 45 and scale 50 give 90, and level 150 and scale 100 give 150, which
        // is clamped to 100.
        int val = scale < 1 ? s.level : s.level * 100 / scale;
        BatteryStatus.setRawPercent(s, val);
        if (BatteryStatus.getRawPercent(s) >= 0 && BatteryStatus.getRawPercent(s) <= 100) {
            s.percent = BatteryStatus.getRawPercent(s);
        } else if (BatteryStatus.getRawPercent(s) < 0) {
            s.percent = 0;
        } else if (BatteryStatus.getRawPercent(s) > 100) {
            s.percent = 100;
        }
        return s;
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static BatteryMonitor2 getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor2.class) {
                if (instance == null) {
                    instance = new BatteryMonitor2(context);
                }
            }
        }
        return instance;
    }

    private void notifyListeners(BatteryStatus s) {
        // The list is copied under the lock and callbacks run outside it. A listener can therefore
        // add or remove listeners during a callback without a ConcurrentModificationException and
        // without holding the lock.
        List<BatteryListener> l = new LinkedList<>();
        synchronized (listeners) {
            l.addAll(listeners);
        }

        for (BatteryListener listener : l) {
            if (listener != null) {
                listener.onBatteryChanged(s);
            }
        }
    }

    private void handleIntent(Intent intent) {
        updateFromIntent(intent);
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));

        // The sticky intent returned by registration is applied immediately, so lastState is
        // filled before any broadcast arrives.
        Intent intent = context.registerReceiver(receiver, filter);
        if (intent != null) {
            updateFromIntent(intent);
        }

        if (DebugLog.enabled) {
            DebugLog.log(TAG, StringDecoder.decode(""));
        }
    }

    private void unregister() {
        try {
            context.unregisterReceiver(receiver);
            if (DebugLog.enabled) {
                DebugLog.log(TAG, StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same percentage rules as readCurrentStatus, but stores the result in lastState and
     * notifies listeners.
     */
    private void updateFromIntent(Intent intent) {
        BatteryStatus s = new BatteryStatus();
        s.level = intent.getIntExtra(StringDecoder.decode(""), 0);
        s.scale = intent.getIntExtra(StringDecoder.decode(""), 100);
        s.plugged = intent.getIntExtra(StringDecoder.decode(""), 0);
        s.status = intent.getIntExtra(StringDecoder.decode(""), BatteryManager.BATTERY_STATUS_UNKNOWN);
        int scale = s.scale;
        int val = scale < 1 ? s.level : s.level * 100 / scale;
        BatteryStatus.setRawPercent(s, val);
        if (BatteryStatus.getRawPercent(s) >= 0 && BatteryStatus.getRawPercent(s) <= 100) {
            s.percent = BatteryStatus.getRawPercent(s);
        } else if (BatteryStatus.getRawPercent(s) < 0) {
            s.percent = 0;
        } else if (BatteryStatus.getRawPercent(s) > 100) {
            s.percent = 100;
        }
        s.temperature = intent.getIntExtra(StringDecoder.decode(""), 40);

        lastState = s;
        notifyListeners(s);
    }

    public BatteryStatus getLastStatus() {
        return lastState;
    }

    public void addListener(BatteryListener listener) {
        synchronized (listeners) {
            // When the list is empty, register runs before the listener is added. The notification
            // from that first update therefore reaches nobody, and the new listener gets the state
            // through the replay below.
            if (listeners.size() == 0) {
                register();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        // Duplicates are not added. The caller's listener receives the cached state right away,
        // outside the lock, even if it was already registered.
        BatteryStatus current = lastState;
        if (current != null) {
            listener.onBatteryChanged(current);
        }
    }

    public void removeListener(BatteryListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // The receiver is unregistered whenever the list is empty after removal, including
            // when the listener was not in the list.
            if (listeners.size() == 0) {
                unregister();
            }
        }
    }

    public interface BatteryListener {
        void onBatteryChanged(BatteryStatus status);
    }

    /**
     * Broadcasts registered without a handler are delivered on the main thread, so listener
     * callbacks from this receiver run there.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isDebug()) {
                DebugLog.print(StringDecoder.decode(""), StringDecoder.decode("") +
                        intent.getAction());
            }
            dispatchIntent(BatteryMonitor2.this, intent);
        }
    };
}
