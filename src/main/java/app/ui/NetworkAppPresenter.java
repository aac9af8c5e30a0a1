/*
 * Builds a list of apps that hold a given permission, with their sent and received byte counts,
 * and serves it by position. loadTrafficApps walks the processes from ProcessProvider and reads
 * per-uid traffic. It skips apps with no traffic or excluded by TrafficAppFilter, marks the rest
 * checked or unchecked, and sorts them. registerCallbacks and init each start a Task2 whose
 * callbacks notify the registered listeners while holding a lock on the listeners collection.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NetworkAppPresenter extends ProviderBase<TrafficAppListener> implements TrafficAppSource {

    private Context context = null;
    private boolean initialized = false;
    /**
     * dataEvents carries the onDataChanged notification started by init; uiEvents carries the
     * reload and onListLoaded notification started by registerCallbacks.
     */
    private Task2 dataEvents = null;
    private Task2 uiEvents = null;
    private ProcessProvider appManager = null;
    private List<TrafficAppItem> appItems = null;
    /**
     * Static, so all instances share it and it is never reset: once any uid reports traffic
     * through TrafficStats, the fallback reader is no longer used in this process.
     */
    private static boolean trafficSeen = false;

    public NetworkAppPresenter() {
        this.context = TrafficModule.getContext();
        this.initDependencies();
    }

    private void initDependencies() {
        this.dataEvents = Injector.getInstance().create(Task2.class);
        this.uiEvents = Injector.getInstance().create(Task2.class);
        this.appManager = TrafficModule.getInstance().create(ProcessProvider.class);
        this.appItems = new ArrayList();
    }

    @Override
    public TrafficEntry getItem(int position) {
        // Out-of-range positions, negatives included, give null instead of throwing.
        return (position < 0 || position >= this.appItems.size()) ? null : this.appItems.get(position);
    }

    private void loadTrafficApps() {
        // Clearing first makes a refresh replace the list instead of appending duplicates.
        this.clear();
        PackageManager pkgManager = this.context.getPackageManager();
        ProcessProvider procManager = this.appManager;
        // load runs before size and get so the indices refer to the freshly loaded processes.
        procManager.load();
        int count = procManager.size();

        for (int idx = 0; idx < count; ++idx) {
            ConfigProvider procInfo = procManager.get(idx);
            // checkPermission returns 0 for PERMISSION_GRANTED, so traffic is read only for
            // packages granted the permission.
            if (procInfo != null && pkgManager.checkPermission(StringDecoder.decode(""), procInfo.getPackageName()) == 0) {
                long uidTxBytes = TrafficStats.getUidTxBytes(procInfo.getUserID());
                long uidRxBytes = TrafficStats.getUidRxBytes(procInfo.getUserID());

                // Falls back to another source until the system has reported any per-uid traffic.
                if (uidTxBytes >= 1L || uidRxBytes >= 1L) {
                    trafficSeen = true;
                } else {
                    // Example: while trafficSeen is false, an app reading 0 and 0 from
                    // TrafficStats is retried through UidTrafficReader; if that gives 500 sent and
                    // 0 received, the app is kept with those numbers. Once some app has reported
                    // nonzero system traffic, the same 0 and 0 app is skipped.
                    if (trafficSeen) {
                        continue;
                    }
                    uidTxBytes = UidTrafficReader.getTxBytes(procInfo.getUserID());
                    uidRxBytes = UidTrafficReader.getRxBytes(procInfo.getUserID());
                    if (uidTxBytes < 1L && uidRxBytes < 1L) {
                        continue;
                    }
                }

                TrafficAppItem item = (TrafficAppItem) TrafficModule.getInstance().create(TrafficEntry.class);
                item.setName(procInfo.getName());
                item.setUserId(procInfo.getUserID());
                item.setPackageName(procInfo.getPackageName());
                item.setAppPackageName(procInfo.getAppPackageName());
                item.setTxBytes(uidTxBytes);
                item.setRxBytes(uidRxBytes);
                // Every kept app starts unmarked; its app-info key carries the app package name,
                // not the process package name.
                item.setMarked(false);

                AppInfo4 appInfoKey = (AppInfo4) ServiceLocator.getInstance().create(AppInfoKey.class);
                appInfoKey.setPackageName(procInfo.getAppPackageName());
                item.setAppInfo(appInfoKey);

                // Excluded items are dropped; ignored ones are kept but unchecked, which places
                // them after every checked item when sorted.
                if (!TrafficAppFilter.isExcluded(item)) {
                    if (TrafficAppFilter.isIgnored(item)) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }
                    this.appItems.add(item);
                }
            }
        }

        // Collections.sort is stable, so apps that compare equal keep the order in which they were
        // loaded.
        Collections.sort(this.appItems, new TrafficComparator());
    }

    @Override
    public void registerCallbacks() {
        // This task's doWork rebuilds the list through refresh, and its onDone calls onListLoaded
        // on every listener.
        this.uiEvents.start(new TaskCallback2() {
            @Override
            public void onDone() {
                synchronized (NetworkAppPresenter.this.listeners) {
                    for (TrafficAppListener callback : NetworkAppPresenter.this.getListeners()) {
                        callback.onListLoaded();
                    }
                }
            }

            @Override
            public void doWork() {
                NetworkAppPresenter.this.refresh();
            }
        });
    }

    @Override
    public void refresh() {
        this.loadTrafficApps();
    }

    @Override
    public void clear() {
        this.appItems.clear();
    }

    @Override
    public boolean init() {
        // Only the first call starts the data task and returns true; later calls return false and
        // start nothing.
        if (this.initialized) {
            return false;
        }

        this.initialized = true;
        this.dataEvents.start(new TaskCallback2() {
            @Override
            public void onDone() {
                synchronized (NetworkAppPresenter.this.listeners) {
                    for (TrafficAppListener callback : NetworkAppPresenter.this.getListeners()) {
                        callback.onDataChanged();
                    }
                }
            }

            // No work is done here; the task exists so its onDone can call onDataChanged on every
            // listener.
            @Override
            public void doWork() {
            }
        });
        return true;
    }

    @Override
    public int getCount() {
        return this.appItems.size();
    }

    // Checked items first, then by total traffic, largest first.
    public class TrafficComparator implements Comparator<TrafficAppItem> {
        private TrafficComparator() {
        }

        @Override
        public int compare(TrafficAppItem a, TrafficAppItem b) {
            // Example: when both are checked or both unchecked, a tx+rx total of 300 sorts before
            // 200. A checked app with 100 bytes sorts before an unchecked one with 1000. Equal
            // totals with equal checked state give 0.
            if (a.isChecked() && b.isChecked() || !a.isChecked() && !b.isChecked()) {
                if (a.getTxBytes() + a.getRxBytes() > b.getTxBytes() + b.getRxBytes()) {
                    return -1;
                }
                if (a.getTxBytes() + a.getRxBytes() < b.getTxBytes() + b.getRxBytes()) {
                    return 1;
                }
            } else {
                if (a.isChecked()) {
                    return -1;
                }
                if (b.isChecked()) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public Comparator reversed() {
            // These overrides only forward to the Comparator interface defaults and change no
            // behavior.
            return Comparator.super.reversed();
        }

        @Override
        public Comparator thenComparing(Function function) {
            return Comparator.super.thenComparing(function);
        }

        @Override
        public Comparator thenComparing(Function function, Comparator comparator) {
            return Comparator.super.thenComparing(function, comparator);
        }

        @Override
        public Comparator thenComparing(Comparator comparator) {
            return Comparator.super.thenComparing(comparator);
        }

        @Override
        public Comparator thenComparingDouble(ToDoubleFunction function) {
            return Comparator.super.thenComparingDouble(function);
        }

        @Override
        public Comparator thenComparingInt(ToIntFunction function) {
            return Comparator.super.thenComparingInt(function);
        }

        @Override
        public Comparator thenComparingLong(ToLongFunction function) {
            return Comparator.super.thenComparingLong(function);
        }
    }
}
