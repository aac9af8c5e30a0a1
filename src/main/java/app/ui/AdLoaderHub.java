/*
 * Collects app events as small JSON payloads and forwards them through DeviceInfo, and keeps a
 * running count of today's usage minutes on a five-minute timer. Each static report method builds
 * its payload, gets the singleton through the BoostApplication instance and calls sendEvent.
 * sendEvent and saveEvent hand the data to DeviceInfo and then call checkSyncInterval, which runs
 * DeviceInfo.sync once at least two hours have passed since the time AdPrefetcher returns.
 * syncUsageTime reads and writes its timestamps and minute total through AdPrefetcher's static
 * accessors, saves the total through saveEvent every thirty minutes, and reschedules itself
 * through the handler.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.app.booster.app.BoostApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoaderHub {
    private static final boolean DEBUG = false;
    public static final long ONE_MINUTE_MS = 60000;
    /**
     * Divided by ONE_MINUTE_MS in syncUsageTime this gives 5, the largest gap in minutes that is
     * still added to the usage total.
     */
    public static final long FIVE_MINUTES_MS = 300000;
    /**
     * Written only inside the class lock in getInstance, so at most one instance is ever built.
     */
    private static AdLoaderHub INSTANCE = null;
    public static final int SCHEMA_VERSION = 2;
    public static final int DEFAULT_VALUE = 0;
    private static final String SESSION_KEY = StringDecoder.a("");
    private static final String LOG_TAG = StringDecoder.a("");
    public static final String TIME_KEY = StringDecoder.a("");
    public static final String KEY_VALUE = StringDecoder.a("");
    public static final String KEY_STARTUP = StringDecoder.a("");
    public static final String KEY_EXIT = StringDecoder.a("");
    public static final String CONST_O = StringDecoder.a("");
    public static final String CONST_P = StringDecoder.a("");
    public static final String CONST_Q = StringDecoder.a("");
    public static final String CONST_R = StringDecoder.a("");
    public static final String KEY_NAME = StringDecoder.a("");
    public static final String CONST_T = StringDecoder.a("");
    public static final String EVENT_USAGE = StringDecoder.a("");
    public static final String KEY_PAGE = StringDecoder.a("");
    public static final String CONST_W = StringDecoder.a("");
    public static final String CONST_X = StringDecoder.a("");
    public static final String CONST_Y = StringDecoder.a("");
    public static final String EVENT_TYPE = StringDecoder.a("");
    public static final String CONST_A = StringDecoder.a("");
    public static final String CONST_B = StringDecoder.a("");
    public static final String CONST_C = StringDecoder.a("");
    public static final String CONST_D = StringDecoder.a("");
    public static final String CONST_E = StringDecoder.a("");
    public static final String CONST_F = StringDecoder.a("");
    public static final String CONST_G = StringDecoder.a("");
    public static final String CONST_H = StringDecoder.a("");
    public static final String CONST_I = StringDecoder.a("");
    public static final String CONST_J = StringDecoder.a("");
    public static final String EVENT_SESSION = StringDecoder.a("");
    public static final String VALUE_STARTUP = StringDecoder.a("");
    public static final String CONST_M = StringDecoder.a("");
    public static final String CONST_N = StringDecoder.a("");
    public static final String CONST_O2 = StringDecoder.a("");
    public static final String CONST_P2 = StringDecoder.a("");
    public static final String CONST_Q2 = StringDecoder.a("");
    public static final String CONST_R2 = StringDecoder.a("");
    public static final String KEY_DATA = StringDecoder.a("");
    public static final String EVENT_PAIR = StringDecoder.a("");
    public static final String KEY_SECOND = StringDecoder.a("");
    public static final String CONST_V = StringDecoder.a("");
    public static final String CONST_W2 = StringDecoder.a("");
    public static final String CONST_X2 = StringDecoder.a("");
    public static final String CONST_Y2 = StringDecoder.a("");
    public static final String CONST_Z = StringDecoder.a("");
    public static final String CONST_A0 = StringDecoder.a("");
    public static final String CONST_B0 = StringDecoder.a("");
    public static final String CONST_C0 = StringDecoder.a("");
    public static final String CONST_D0 = StringDecoder.a("");
    public static final String CONST_E0 = StringDecoder.a("");
    public static final String CONST_F0 = StringDecoder.a("");
    public static final String CONST_G0 = StringDecoder.a("");
    public static final String CONST_H0 = StringDecoder.a("");
    public static final String CONST_I0 = StringDecoder.a("");
    public static final String CONST_J0 = StringDecoder.a("");
    public static final String CONST_K0 = StringDecoder.a("");
    public static final String CONST_L0 = StringDecoder.a("");
    public static final String CONST_M0 = StringDecoder.a("");
    public static final String CONST_N0 = StringDecoder.a("");
    public static final String CONST_O0 = StringDecoder.a("");
    public static final String CONST_P0 = StringDecoder.a("");
    public static final String CONST_Q0 = StringDecoder.a("");
    public static final String[] EVENT_NAMES = {StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a(""), StringDecoder.a("")};
    public static final String CONST_S0 = StringDecoder.a("");
    public static final String CONST_T0 = StringDecoder.a("");
    public static final String CONST_U0 = StringDecoder.a("");
    public static final String CONST_V0 = StringDecoder.a("");
    public static final String CONST_W0 = StringDecoder.a("");
    public static final String CONST_X0 = StringDecoder.a("");
    public static final String CONST_Y0 = StringDecoder.a("");
    public static final String CONST_Z0 = StringDecoder.a("");
    public static final String CONST_A00 = StringDecoder.a("");
    public static final String CONST_B00 = StringDecoder.a("");
    public static final String CONST_C00 = StringDecoder.a("");
    public static final String CONST_D00 = StringDecoder.a("");
    public static final String CONST_E00 = StringDecoder.a("");
    public static final String CONST_F00 = StringDecoder.a("");
    public static final String CONST_G00 = StringDecoder.a("");
    public static final String CONST_H00 = StringDecoder.a("");
    public static final String CONST_I00 = StringDecoder.a("");
    public static final String CONST_J00 = StringDecoder.a("");
    public static final String CONST_K00 = StringDecoder.a("");
    public static final String CONST_L00 = StringDecoder.a("");
    public static final String CONST_M00 = StringDecoder.a("");
    public static final String CONST_N00 = StringDecoder.a("");
    public static final String CONST_O00 = StringDecoder.a("");
    public static final String CONST_P00 = StringDecoder.a("");
    public static final String CONST_Q00 = StringDecoder.a("");
    public static final String CONST_R00 = StringDecoder.a("");
    public static final String CONST_S00 = StringDecoder.a("");
    public static final String CONST_T00 = StringDecoder.a("");
    public static final String CONST_U00 = StringDecoder.a("");
    public static final String CONST_V00 = StringDecoder.a("");
    public static final String CONST_W00 = StringDecoder.a("");
    public static final String CONST_X00 = StringDecoder.a("");
    public static final String CONST_Y00 = StringDecoder.a("");
    public static final String CONST_Z00 = StringDecoder.a("");
    public static final String CONST_A01 = StringDecoder.a("");
    public static final String CONST_B01 = StringDecoder.a("");
    public static final String CONST_C01 = StringDecoder.a("");
    public static final String CONST_D01 = StringDecoder.a("");
    public static final String CONST_E01 = StringDecoder.a("");
    public static final String CONST_F01 = StringDecoder.a("");
    public static final String CONST_G01 = StringDecoder.a("");
    public static final String CONST_H01 = StringDecoder.a("");
    public static final String CONST_I01 = StringDecoder.a("");
    public static final String CONST_J01 = StringDecoder.a("");
    public static final String CONST_K01 = StringDecoder.a("");
    public static final String CONST_L01 = StringDecoder.a("");
    public static final String CONST_M01 = StringDecoder.a("");
    public static final String CONST_N01 = StringDecoder.a("");
    public static final String CONST_O01 = StringDecoder.a("");
    public static final String CONST_P01 = StringDecoder.a("");
    public static final String CONST_Q01 = StringDecoder.a("");
    public static final String CONST_R01 = StringDecoder.a("");
    public static final String CONST_S01 = StringDecoder.a("");
    public static final String CONST_T01 = StringDecoder.a("");
    private static final String CONST_U01 = StringDecoder.a("");
    public static final String CONST_V01 = StringDecoder.a("");
    public static final String CONST_W01 = StringDecoder.a("");
    public static final String CONST_X01 = StringDecoder.a("");
    public static final String CONST_Y01 = StringDecoder.a("");
    public static final String CONST_Z01 = StringDecoder.a("");
    public static final String CONST_A02 = StringDecoder.a("");
    public static final String CONST_B02 = StringDecoder.a("");
    public static final String CONST_C02 = StringDecoder.a("");
    public static final String CONST_D02 = StringDecoder.a("");
    public static final String CONST_E02 = StringDecoder.a("");
    public static final String CONST_F02 = StringDecoder.a("");
    public static final String CONST_G02 = StringDecoder.a("");
    public static final String CONST_H02 = StringDecoder.a("");
    public static final String CONST_I02 = StringDecoder.a("");
    public static final String CONST_J02 = StringDecoder.a("");
    public static final String CONST_K02 = StringDecoder.a("");
    public static final String CONST_L02 = StringDecoder.a("");
    public static final String CONST_M02 = StringDecoder.a("");
    public static final String CONST_N02 = StringDecoder.a("");
    public static final String CONST_O02 = StringDecoder.a("");
    public static final String CONST_P02 = StringDecoder.a("");
    public static final String CONST_Q02 = StringDecoder.a("");
    public static final String CONST_R02 = StringDecoder.a("");
    public static final String CONST_S02 = StringDecoder.a("");
    public static final String CONST_T02 = StringDecoder.a("");
    public static final String CONST_U02 = StringDecoder.a("");
    public static final String CONST_V02 = StringDecoder.a("");
    public static final String CONST_W02 = StringDecoder.a("");
    public static final String CONST_X02 = StringDecoder.a("");
    public static final String CONST_Y02 = StringDecoder.a("");
    public static final String CONST_Z02 = StringDecoder.a("");
    public static final String CONST_A03 = StringDecoder.a("");
    public static final String CONST_B03 = StringDecoder.a("");
    public static final String CONST_C03 = StringDecoder.a("");
    public static final String CONST_D03 = StringDecoder.a("");
    public static final String CONST_E03 = StringDecoder.a("");
    public static final String CONST_F03 = StringDecoder.a("");
    public static final String CONST_G03 = StringDecoder.a("");
    public static final String CONST_H03 = StringDecoder.a("");
    public static final String CONST_I03 = StringDecoder.a("");
    /**
     * Handler(Callback) binds to the Looper of the thread that builds the singleton, so the first
     * getInstance call must come from a thread with a Looper, such as the main thread, or this
     * initializer throws.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 0, which syncUsageTime itself posts, starts a tick; any other message
            // is ignored.
            if (msg.what != 0) {
                return false;
            }
            AdLoaderHub.this.syncUsageTime();
            // Returning false lets Handler.handleMessage run as well, and the base Handler's
            // version does nothing.
            return false;
        }
    });
    private Context appContext;

    private AdLoaderHub(Context context) {
        // Keeping the application context means an Activity passed as the argument is not held for
        // the singleton's lifetime.
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context of the first call is kept; contexts passed on later calls are ignored once the
     * instance exists.
     */
    public static AdLoaderHub getInstance(Context context) {
        synchronized (AdLoaderHub.class) {
            if (INSTANCE == null) {
                INSTANCE = new AdLoaderHub(context);
            }
        }
        return INSTANCE;
    }

    public static void reportSession(String status) {
        // Every report method follows this shape: a JSONException from put is dropped, and the
        // event is still sent with whatever fields were set. In org.json a null value removes the
        // key rather than failing, so a null status sends an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, status);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_K00, json);
    }

    public static void reportPage(String pageName) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, pageName);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_U0, json);
    }

    /**
     * Builds the same payload and sends it under the same event name as reportPage.
     */
    public static void reportPageAlt(String pageName) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, pageName);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_U0, json);
    }

    /**
     * The caller picks both the event name and the only key. A null key makes put throw, and the
     * event then goes out with an empty object.
     */
    public static void reportKeyValue(String eventName, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(eventName, json);
    }

    /**
     * Differs from reportExitTag only in the value stored under KEY_NAME; both send the tag under
     * CONST_S00 with event CONST_O00.
     */
    public static void reportStartupTag(String tag) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, VALUE_STARTUP);
            json.put(CONST_S00, tag);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_O00, json);
    }

    public static void reportExitTag(String tag) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, EVENT_TYPE);
            json.put(CONST_S00, tag);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_O00, json);
    }

    public static void reportEventValue(String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_VALUE, value);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_TYPE, json);
    }

    public static void reportUsage(String name) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, name);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(EVENT_USAGE, json);
    }

    /**
     * Sends both strings in one CONST_T00 event, the first under KEY_PAGE and the second under
     * CONST_U00.
     */
    public static void reportPair(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PAGE, key);
            json.put(CONST_U00, value);
        } catch (JSONException unused) {
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_T00, json);
    }

    public static void reportMapEvent(String category) {
        // The map-based methods build their payload with new JSONObject(map), which declares no
        // JSONException, so no try block is needed. All three share event CONST_I0 and differ in
        // the KEY_NAME value and the extra fields.
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put(KEY_NAME, CONST_M0);
        dataMap.put(StringDecoder.a(""), category);
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_I0, new JSONObject(dataMap));
    }

    public static void reportTimedEvent(String category, long duration) {
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put(KEY_NAME, EVENT_TYPE);
        dataMap.put(StringDecoder.a(""), category);
        // Boxed as a Long, the duration is stored as a JSON number, not as a string.
        dataMap.put(StringDecoder.a(""), Long.valueOf(duration));
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_I0, new JSONObject(dataMap));
    }

    public static void reportLaunchEvent(String target) {
        Map<String, Object> dataMap = new ArrayMap<>();
        dataMap.put(KEY_NAME, CONST_L0);
        dataMap.put(StringDecoder.a(""), target);
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_I0, new JSONObject(dataMap));
    }

    /**
     * The three numbers go into one CONST_A02 event. From here on the report methods print a
     * failed put's stack trace instead of dropping it silently.
     */
    public static void reportSpeedStats(int speed, long elapsed, long total) {
        JSONObject json = new JSONObject();
        try {
            json.put(CONST_B02, speed);
            json.put(CONST_C02, elapsed);
            json.put(CONST_D02, total);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_A02, json);
    }

    public static void reportError(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_E02, json);
    }

    public static void reportWarning(String warning) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, warning);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_G02, json);
    }

    public static void reportClick(String event) {
        // The click is recorded with StatsReporter first, so that record is made even if building
        // the JSON payload fails.
        StatsReporter.getInstance().record(event);
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_M02, json);
    }

    public static void reportStatus(int code, int level, boolean flag) {
        JSONObject json = new JSONObject();
        try {
            // code and level are stored as JSON numbers and flag as a JSON boolean, all in one
            // CONST_M01 event.
            json.put(EVENT_TYPE, code);
            json.put(CONST_O01, level);
            json.put(CONST_P01, flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_M01, json);
    }

    public static void reportNotice(String notice) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance(BoostApplication.getInstance()).sendEvent(CONST_U01, json);
    }

    // Syncs at most once every two hours.
    public void checkSyncInterval() {
        // Integer division floors the elapsed hours: 7,199,999 ms gives 1 and no sync, while
        // 7,200,000 ms gives 2 and syncs. Since sendEvent and saveEvent both end here, a sync can
        // only happen right after one of them.
        if ((System.currentTimeMillis() - AdPrefetcher.getInstance().getSavedTimeZ0()) / 3600000 >= 2) {
            AdPrefetcher.getInstance().markLastAction();
            DeviceInfo.sync(this.appContext);
        }
    }

    // Adds the minutes since the last tick to today's usage, reports it every
    // half hour and runs again in five minutes.
    public void syncUsageTime() {
        long currentTime = System.currentTimeMillis();
        // Compares now with the time of the last half-hourly save; a different day takes the else
        // branch, which restarts the count.
        boolean isSameDay = TimeUtils.isSameDay(currentTime, AdPrefetcher.getLastSyncTime());
        Logger.log(LOG_TAG, StringDecoder.a("") + isSameDay);
        if (isSameDay) {
            // With the handler posting every five minutes, this is normally the time since the
            // previous tick.
            long usageDiff = currentTime - AdPrefetcher.getLastRunTime();
            // The division floors, so 299,999 ms counts as 4 minutes. The remainder is not carried
            // forward because lastRunTime is set to now at the end of this call.
            long usageMinutes = usageDiff / ONE_MINUTE_MS;
            Logger.log(LOG_TAG, StringDecoder.a("") + usageDiff);
            Logger.log(LOG_TAG, StringDecoder.a(""));
            Logger.log(LOG_TAG, StringDecoder.a("") + usageMinutes);
            // A gap above 5 minutes, for example 120 after two hours without a tick, adds nothing
            // to the total. The next gap is still measured from this tick.
            if (usageMinutes <= FIVE_MINUTES_MS / ONE_MINUTE_MS) {
                // getLastBootTime holds today's running minute total; with 40 already counted and
                // a 5-minute gap it becomes 45.
                AdPrefetcher.setLastBootTime(AdPrefetcher.getLastBootTime() + usageMinutes);
                Logger.log(LOG_TAG, StringDecoder.a("") + AdPrefetcher.getLastBootTime());
                AdPrefetcher.getInstance();
                long diffSinceCheck = currentTime - AdPrefetcher.getLastSyncTime();
                long diffMinutes = diffSinceCheck / ONE_MINUTE_MS;
                Logger.log(LOG_TAG, StringDecoder.a("") + diffMinutes);
                // 1,800,000 ms is thirty minutes since the last save. Ticks that come sooner only
                // add to the total.
                if (diffSinceCheck >= 1800000) {
                    // markTutorialDone is called before anything is sent, so this block runs at
                    // most once, not on every half-hour save. It sends two MobclickAgent events
                    // and two sendEvent calls, each carrying the device id.
                    if (!AdPrefetcher.isTutorialDone()) {
                        AdPrefetcher.markTutorialDone();
                        Map<String, String> statMap = new HashMap<>();
                        statMap.put(StringDecoder.a(""), DeviceInfo.getDeviceId(BoostApplication.getInstance()));
                        MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.a(""), statMap);
                        Logger.log(StringDecoder.a(""), StringDecoder.a(""));
                        try {
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.a(""), DeviceInfo.getDeviceId(BoostApplication.getInstance()));
                            getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.a(""), json);
                        } catch (JSONException ignored) {
                        }
                        Map<String, String> purgeMap = new HashMap<>();
                        purgeMap.put(StringDecoder.a(""), DeviceInfo.getDeviceId(BoostApplication.getInstance()));
                        MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.a(""), purgeMap);
                        Logger.log(StringDecoder.a(""), StringDecoder.a(""));
                        try {
                            JSONObject json2 = new JSONObject();
                            json2.put(StringDecoder.a(""), DeviceInfo.getDeviceId(BoostApplication.getInstance()));
                            getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.a(""), json2);
                        } catch (JSONException ignored) {
                        }
                    }
                    Logger.log(LOG_TAG, StringDecoder.a("") + AdPrefetcher.getLastBootTime());
                    // The total is saved as its decimal string under TIME_KEY. Because this goes
                    // through saveEvent, checkSyncInterval also runs here.
                    AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(TIME_KEY, "" + AdPrefetcher.getLastBootTime());
                    Logger.log(LOG_TAG, StringDecoder.a("") + AdPrefetcher.getLastBootTime());
                    // Starts the next thirty-minute window; apart from a day change, this is the
                    // only place that window is reset.
                    AdPrefetcher.setLastSyncTime(currentTime);
                }
            }
        } else {
            // On a new day the total goes back to 0 and the window starts now. This tick's minutes
            // are not counted.
            AdPrefetcher.setLastBootTime(0L);
            AdPrefetcher.setLastSyncTime(currentTime);
        }
        // Runs on every path, so the next gap is always measured from this tick, including after a
        // gap that was too long.
        AdPrefetcher.setLastRunTime(currentTime);
        // Posts message 0 for five minutes from now, and the handler callback calls this method
        // again, which keeps the loop going. Pending messages are never removed, so each extra
        // call from outside starts another parallel chain of ticks.
        handler.sendEmptyMessageDelayed(0, 300000);
    }

    public void saveEvent(String name, String value) {
        // After storing a single name/value pair in DeviceInfo, it may also trigger the two-hour
        // sync check.
        DeviceInfo.sendValue(this.appContext, name, value);
        checkSyncInterval();
    }

    public void sendEvent(String name, JSONObject data) {
        DeviceInfo.sendEvent(this.appContext, name, data);
        checkSyncInterval();
    }

    public void flush() {
        // Unlike saveEvent and sendEvent, this never triggers the two-hour sync check.
        DeviceInfo.flush(this.appContext);
    }
}
