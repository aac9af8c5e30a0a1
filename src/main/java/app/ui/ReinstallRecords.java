/*
 * Stores per-package records in the app database and decides whether one may be offered for the
 * package ActivityHelper reports as current. saveRecord inserts or upgrades rows. markAsHandled
 * switches a row to handled and stamps its time. updateStatusOfPending rewrites rows in state 0.
 * obtainCurrentRecord reads and rewrites these same rows, then gates the chosen one by time and by
 * count against maxCount.
 */
package app.ui;

import android.text.TextUtils;

import com.xyz.dom.reinstall.db.AppDatabase;

import java.util.List;

public class ReinstallRecords {

    private static final String TAG = "";

    /**
     * Ten minutes and 24 hours in milliseconds; the handled-record check below uses the same two
     * values as literals.
     */
    private static final long MIN_GAP_MS = 10 * 60 * 1000L;

    private static final long MAX_GAP_MS = 24 * 60 * 60 * 1000L;

    /**
     * Returns the record for the current package if it is still within its time window
     * and below its maximum count, otherwise null.
     */
    public static CachedItem obtainCurrentRecord() {

        String currentPkg = ActivityHelper.getCurrentPackage();

        CachedItem record = AppDatabase.getInstance().getDao().queryFirstPending(currentPkg);

        // With nothing pending, every row is pointed at the current package. Unhandled rows get
        // count 0 and lastTime now, and handled rows that pointed elsewhere drop to status 0. The
        // pending query then runs again.
        if (record == null) {

            List<CachedItem> uninstalledList = AppDatabase.getInstance().getDao().queryAll();
            if (uninstalledList != null && uninstalledList.size() > 0) {

                for (CachedItem item : uninstalledList) {

                    if (item.getHandled() == 0) {
                        item.setCount(0);
                        item.setLastTime(System.currentTimeMillis());
                    } else {

                        if (!currentPkg.equals(item.getCurrentPackage())) {
                            item.setStatus(0);
                        }
                    }

                    item.setCurrentPackage(currentPkg);
                }

                AppDatabase.getInstance().getDao().updateAll(uninstalledList);
            }

            record = AppDatabase.getInstance().getDao().queryFirstPending(currentPkg);
        }

        if (record == null) {
            record = AppDatabase.getInstance().getDao().queryFirstCompleted(currentPkg);

            if (record == null) {
                // With neither a pending nor a completed record, all rows return to status 0 only
                // while the first row's count is below the configured limit, and nothing is
                // offered.
                int count = AppSettings.configs.get(StringDecoder.decode("")).getLimit();

                List<CachedItem> uninstalledList = AppDatabase.getInstance().getDao().queryAll();
                if (uninstalledList != null && uninstalledList.size() > 0 && uninstalledList.get(0).getCount() < count) {

                    for (CachedItem item : uninstalledList) {
                        item.setStatus(0);
                    }
                    AppDatabase.getInstance().getDao().updateAll(uninstalledList);
                }
                return null;
            }
        }

        long now = System.currentTimeMillis();

        // Status is written before the checks, so a record is marked 1 or 2 even when it is then
        // rejected. count is never increased in this method.
        if (record.getHandled() == 0) {

            record.setStatus(1);
            AppDatabase.getInstance().getDao().update(record);

            if (record.getStartTime() > now) {

                return null;
            }

            if (record.getEndTime() < now) {

                return null;
            }

            if (record.getCount() >= record.getMaxCount()) {

                return null;
            }
        } else {

            record.setStatus(2);
            AppDatabase.getInstance().getDao().update(record);

            // Example: a lastTime 30 minutes ago gives a diff of 1,800,000, which lies inside the
            // open range (600,000, 86,400,000), so the count check decides. A diff of exactly ten
            // minutes is rejected.
            long diff = now - record.getLastTime();
            if (diff <= 600000L || diff >= 86400000L) {

                return null;
            }

            if (record.getCount() >= record.getMaxCount()) {

                return null;
            }
        }

        return record;
    }

    public static void saveRecord(CachedItem item) {

        if (item == null) {
            return;
        }

        CachedItem existing = AppDatabase.getInstance().getDao().queryByPackageName(item.getKey());

        if (existing == null) {

            AppDatabase.getInstance().getDao().insert(item);
        } else {

            // Only a strictly newer version replaces the stored row, and it keeps the stored count
            // and maxCount, so an upgrade does not reset usage. Equal or older versions are
            // ignored.
            if (item.getVersion() > existing.getVersion()) {

                item.setCount(existing.getCount());
                item.setMaxCount(existing.getMaxCount());

                AppDatabase.getInstance().getDao().update(item);
            }
        }
    }

    public static void updateStatusOfPending(int status) {

        List<CachedItem> pendingList = AppDatabase.getInstance().getDao().queryByState(0);

        if (pendingList != null && pendingList.size() > 0) {
            for (CachedItem item : pendingList) {
                item.setStatus(status);
                item.setLastTime(System.currentTimeMillis());
            }

            AppDatabase.getInstance().getDao().updateAll(pendingList);
        }
    }

    public static boolean markAsHandled(String pkg) {

        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        CachedItem item = AppDatabase.getInstance().getDao().queryByPackageName(pkg);
        if (item == null) {

            return false;
        }

        // Returns true only on the first change to handled. The lastTime set here is the start of
        // the 10-minute to 24-hour window in obtainCurrentRecord.
        if (item.getHandled() == 1) {

            return false;
        }

        item.setHandled(1);
        item.setLastTime(System.currentTimeMillis());

        AppDatabase.getInstance().getDao().update(item);

        return true;
    }
}
