package app.ui;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.app.booster.app.BoostApplication;
import com.app.booster.module.locker.LockerService;
import com.app.booster.utils.AppTaskUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ForegroundAppMonitor2 {

    private static final String EMPTY = "";
    private static Timer pollTimer;
    private static TimerTask pollTask;
    private static final AtomicBoolean binding = new AtomicBoolean(false);
    private static LockerService lockerService;
    private static final Map<Class<?>, ForegroundListener> listeners = new HashMap<>();
    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            setLockerService(null);
            if (getPollTask() != null) {
                getPollTask().cancel();
            }
            if (getPollTimer() != null) {
                getPollTimer().cancel();
            }
            setPollTimer(null);
            setPollTask(null);
            getBinding().compareAndSet(true, false);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setLockerService(LockerService.fromBinder(service));
            setPollTimer(new Timer());
            setPollTask(new PollTask());
            getPollTimer().schedule(getPollTask(), 0, 1000L);
            getBinding().compareAndSet(true, false);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            setLockerService(null);
            if (getPollTask() != null) {
                getPollTask().cancel();
            }
            if (getPollTimer() != null) {
                getPollTimer().cancel();
            }
            setPollTimer(null);
            setPollTask(null);
            getBinding().compareAndSet(true, false);
        }
    };

    public static LockerService setLockerService(LockerService lockerService) {
        ForegroundAppMonitor2.lockerService = lockerService;
        return lockerService;
    }

    public static Timer getPollTimer() {
        return pollTimer;
    }

    public static Timer setPollTimer(Timer pollTimer) {
        ForegroundAppMonitor2.pollTimer = pollTimer;
        return pollTimer;
    }

    public static TimerTask getPollTask() {
        return pollTask;
    }

    public static TimerTask setPollTask(TimerTask pollTask) {
        ForegroundAppMonitor2.pollTask = pollTask;
        return pollTask;
    }

    public static AtomicBoolean getBinding() {
        return binding;
    }

    public static String getForegroundApp() {
         return detectForegroundApp();
     }

    public static Map getListeners() {
        return listeners;
    }

    public static synchronized void unbindLocker() {
        if (lockerService == null) {
           return;
        }
        lockerService = null;
        BoostApplication.getInstance().unbindService(connection);
        // our own unbind gets no disconnect callback, so the polling stops here as it would there
        connection.onServiceDisconnected(null);
    }

    private static String getForegroundAppFromProcesses() {
        ActivityManager manager = (ActivityManager) BoostApplication.getInstance()
                .getSystemService(StringDecoder.decode(""));
        Field field;
        try {
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField(StringDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
        ActivityManager.RunningAppProcessInfo foreground = null;
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            if (info == null || info.importance != 100 || info.importanceReasonCode != 0) {
                continue;
            }
            try {
                if (field.getInt(info) == 2) {
                    foreground = info;
                    break;
                }
            } catch (IllegalAccessException e) {
                continue;
            }
        }

        if (foreground == null) {
            return null;
        }

        String foregroundApp = foreground.processName;
        if (foregroundApp.contains(StringDecoder.decode(""))) {
            String[] parts = foregroundApp.split(StringDecoder.decode(""));
            if (parts.length > 0) {
                foregroundApp = parts[0];
            }
        }
        return foregroundApp;
    }

    @RequiresApi(api = 21)
    private static String getForegroundAppFromUsageStats() {
        String foregroundApp = StringDecoder.decode("");
        UsageStatsManager manager = (UsageStatsManager) BoostApplication.getInstance()
                .getSystemService(StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long duration = endTime - 200000L;

        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, duration, endTime);
        if (stats == null) {
            return foregroundApp;
        }

        TreeMap<Long, UsageStats> sorted = new TreeMap<>();
        for (UsageStats usageStats : stats) {
            sorted.put(Long.valueOf(usageStats.getLastTimeUsed()), usageStats);
        }

        if (sorted.isEmpty()) {
            return foregroundApp;
        }

        Field state = null;
        try {
            state = UsageStats.class.getDeclaredField(StringDecoder.decode(""));
            state.setAccessible(true);
        } catch (Exception e) {
        }

        List<Long> timestamps = new ArrayList<>(sorted.keySet());
        if (Build.VERSION.SDK_INT <= 28) {
            for (int i = timestamps.size() - 1; i >= 0; i--) {
                UsageStats usage = sorted.get(timestamps.get(i));
                int fg = -1;
                try {
                    fg = ((Integer) state.get(usage)).intValue();
                } catch (IllegalAccessException ignored) {
                }
                if (1 == fg) {
                    return usage.getPackageName();
                }
            }
            return foregroundApp;
        }

        TreeMap<Long, UsageStats> filtered = new TreeMap<>();
        for (UsageStats usageStats : stats) {
            filtered.put(Long.valueOf(usageStats.getLastTimeUsed()), usageStats);
        }

        if (filtered.size() != 0) {
            foregroundApp = filtered.lastEntry().getValue().getPackageName();
        }
        return foregroundApp;
    }

    private static String detectForegroundApp() {
        if (AppTaskUtils.hasUsageStatsPermission(BoostApplication.getInstance())
                || Build.VERSION.SDK_INT != 21) {
            return getForegroundAppFromUsageStats();
        }
        return getForegroundAppFromProcesses();
    }

    public static synchronized void refresh() {
        LockerService service = lockerService;
        if (service != null) {
            service.refresh();
        } else {
            bindLockerService();
        }
    }

    public static void registerListener(ForegroundListener listener, Class<?> forClass) {
        listeners.put(forClass, listener);
    }

    public static synchronized void onAppChanged(String packageName) {
        LockerService service = lockerService;
        if (service != null) {
            service.onPackageChanged(packageName);
        } else {
            bindLockerService();
        }
    }

    public static void bindLockerService() {
        synchronized (ForegroundAppMonitor2.class) {
            Context context = BoostApplication.getInstance();
            AtomicBoolean bound = binding;
            if (!bound.get()
                    && ForegroundAppMonitor.enabled
                    && AppTaskUtils.hasUsageStatsPermission(context)
                    && PrefsStore2.hasAnyKeys(context)
                    && lockerService == null) {
                synchronized (ForegroundAppMonitor2.class) {
                    if (lockerService == null) {
                        bound.compareAndSet(false, true);
                        context.bindService(new Intent(context, LockerService.class), connection, 1);
                    }
                }
            }
        }
    }

    public static class PollTask extends TimerTask {
        private PollTask() {
        }

        @Override
        public void run() {
            String packageName = ForegroundAppMonitor2.getForegroundApp();
            if (TextUtils.isEmpty(packageName)
                    || !AppTaskUtils.hasUsageStatsPermission(BoostApplication.getInstance())) {
                return;
            }

            Map registeredListeners = ForegroundAppMonitor2.getListeners();
            if (registeredListeners.size() > 0) {
                Iterator iterator = registeredListeners.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ((ForegroundListener) entry.getValue()).onForegroundChanged(packageName);
                }
            }
        }
    }

    public interface ForegroundListener {
        void onForegroundChanged(String packageName);
    }
}
