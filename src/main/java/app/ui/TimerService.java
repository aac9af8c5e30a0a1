/*
 * Runs a five-second tick on the main looper that drives two ten-step reminder ladders and an
 * hourly stats report. All counters live in BoostPrefs, so they survive restarts. startTimer
 * counts a boot and posts the first tick, and each handled tick posts the next one. One ladder
 * measures wall time since AppConfig's first timestamp. The other builds up 5000 ms per tick as
 * running time. Each step shows an alert, saves an event under STAT_KEY and raises that ladder's
 * stored level, and the ladders stop running once both levels reach 10.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.booster.app.BoostApplication;

public class TimerService {

    private static final int MSG_TICK = 0x01;
    private static final int TICK_INTERVAL_MS = 5000;
    private static final long ONE_HOUR_MS = 60 * 60 * 1000L;

    private static final String TAG = TimerService.class.getSimpleName();
    private static final String STAT_KEY = StringDecoder.decode("");

    /**
     * Created at class load and bound to the main looper, so ticks are handled on the main thread
     * whichever thread starts the timer.
     */
    private static TimerHandler handler = new TimerHandler();

    public static class TimerHandler extends Handler {
        public TimerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TICK) {
                long current = System.currentTimeMillis();

                int badge = BoostPrefs.getBadgeCount();
                int notification = BoostPrefs.getNotificationCount();

                // Both ladders run while either one is below 10. A ladder already at 10 fires
                // nothing, but checkAdvanceLevel still adds its 5000 ms. The return values are not
                // used.
                if (badge < 10 || notification < 10) {
                    TimerService.shouldRemindFromTimer(notification);
                    TimerService.shouldRemindFromCheck(badge);
                }

                // Adds up tick time within the current report window, so gaps while the app is not
                // running are left out.
                BoostPrefs.setLastCheckTime(BoostPrefs.getLastCheckTime() + TICK_INTERVAL_MS);

                // Reports once at least an hour of real time has passed since the last report. It
                // sends the boot count, the accumulated tick time and the real elapsed time, then
                // resets all three. For example, 720 uninterrupted ticks accumulate 3,600,000 ms.
                if (current - BoostPrefs.getLastUpdateTime() >= ONE_HOUR_MS) {
                    AdLoaderHub.getInstance(BoostApplication.getInstance());
                    AdLoaderHub.reportSpeedStats(BoostPrefs.getBootCount(),
                            BoostPrefs.getLastCheckTime(), current - BoostPrefs.getLastUpdateTime());
                    BoostPrefs.setLastUpdateTime(System.currentTimeMillis());
                    BoostPrefs.setBootCount(0);
                    BoostPrefs.setLastCheckTime(0);
                }
                // The next tick is posted only after this one finishes, which keeps the chain
                // going.
                TimerService.getHandler().sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
            }
        }
    }

    public static boolean shouldRemindFromTimer(int level) {
        return TimerService.checkAdvanceLevel(level);
    }

    public static boolean shouldRemindFromCheck(int level) {
        return TimerService.checkElapsedLevel(level);
    }

    public static TimerHandler getHandler() {
        return handler;
    }

    /**
     * Thresholds are 1, 2, 3, 5, 10 and 30 minutes, then 1, 3, 6 and 12 hours. The checks are not
     * else-if, so one call can fire several steps. For example, level 0 with 4 minutes elapsed
     * fires steps 1 to 3 and stores 3. It returns false only when step 10 fires on this call.
     */
    private static boolean checkElapsedLevel(int level) {
        long elapsed = System.currentTimeMillis() - AppConfig.getInstance().getFirstTimestamp();

        if (elapsed > (60 * 1000L) && level < 1) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(1);
        }
        if (elapsed > (2 * 60 * 1000L) && level < 2) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(2);
        }
        if (elapsed > (3 * 60 * 1000L) && level < 3) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(3);
        }
        if (elapsed > (5 * 60 * 1000L) && level < 4) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(4);
        }
        if (elapsed > (10 * 60 * 1000L) && level < 5) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(5);
        }
        if (elapsed > (30 * 60 * 1000L) && level < 6) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(6);
        }
        if (elapsed > (60 * 60 * 1000L) && level < 7) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(7);
        }
        if (elapsed > (3 * 60 * 60 * 1000L) && level < 8) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(8);
        }
        if (elapsed > (6 * 60 * 60 * 1000L) && level < 9) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(9);
        }
        // The last step sets level 10, after which none of the conditions above can hold.
        if (elapsed > (12 * 60 * 60 * 1000L) && level < 10) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setBadgeCount(10);
            return false;
        }

        return true;
    }

    /**
     * Adds 5000 ms to the stored running time and saves it before testing, so the value equals
     * ticks times 5 s. After 13 ticks it reaches 65,000 ms, which passes the 60,000 threshold for
     * step 1. The step rules match checkElapsedLevel.
     */
    private static boolean checkAdvanceLevel(int level) {
        long advance = BoostPrefs.getInstallTime();
        advance += TICK_INTERVAL_MS;
        BoostPrefs.setInstallTime(advance);

        if (advance > (60 * 1000L) && level < 1) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(1);
        }

        if (advance > (2 * 60 * 1000L) && level < 2) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(2);
        }
        if (advance > (3 * 60 * 1000L) && level < 3) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(3);
        }
        if (advance > (5 * 60 * 1000L) && level < 4) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(4);
        }
        if (advance > (10 * 60 * 1000L) && level < 5) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(5);
        }
        if (advance > (30 * 60 * 1000L) && level < 6) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(6);
        }
        if (advance > (60 * 60 * 1000L) && level < 7) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(7);
        }
        if (advance > (3 * 60 * 60 * 1000L) && level < 8) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(8);
        }
        if (advance > (6 * 60 * 60 * 1000L) && level < 9) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(9);
        }
        // Reaching step 10 returns false; later calls still add time but fire nothing.
        if (advance > (12 * 60 * 60 * 1000L) && level < 10) {
            Alerts.getInstance().show(StringDecoder.decode(""));
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                    STAT_KEY,
                    StringDecoder.decode("")
            );
            BoostPrefs.setNotificationCount(10);
            return false;
        }
        return true;
    }

    /**
     * Sets the last update time only on the very first run, so the first report comes an hour
     * later. Each call counts a boot and posts another tick that keeps rescheduling itself.
     */
    public static void startTimer() {
        if (BoostPrefs.getLastUpdateTime() == 0L) {
            BoostPrefs.setLastUpdateTime(System.currentTimeMillis());
        }
        BoostPrefs.setBootCount(BoostPrefs.getBootCount() + 1);
        TimerService.getHandler().sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS);
    }
}
