/*
 * Builds analytics events as maps of string keys to values and runs each one as an EventTask on
 * the shared AsyncTask thread pool, so no track method blocks its caller. The task turns its map
 * into a JSONObject and hands it to the event listener held by the AdManager. Each track method
 * either uses a fixed event name or takes one from the caller, and fills up to four parameters.
 * The task type chooses the route: type 0 goes to the listener's onTrack, TYPE_ONE goes only to
 * onEvent, TYPE_TWO goes to onEvent and then onTrack, and any other type is dropped. If the
 * AdManager has no listener, the event goes nowhere.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;

public class EventTracker {

    /**
     * Route codes read by EventTask.run; a task with any other nonzero type is discarded without
     * sending.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;


    /**
     * Parameter key constants for callers; no method in this class reads ParamKeys or its nested
     * interfaces.
     */
    public interface ParamKeys {
        interface ParamKeysDetail {
            String keyA = StringDecoder.decode("");
            String keyB = StringDecoder.decode("");
            String keyC = StringDecoder.decode("");
            String keyD = StringDecoder.decode("");
            String keyE = StringDecoder.decode("");
            String keyF = StringDecoder.decode("");
        }

        interface ScreenEventKeys {
            String screenKey01 = StringDecoder.decode("");
            String screenKey02 = StringDecoder.decode("");

        }
    }

    /**
     * Interface fields are implicitly public static final, so each value is computed once when the
     * interface is initialized.
     */
    public interface EventKeys {
        String eventKeyA = StringDecoder.decode("");
        String eventKeyB = StringDecoder.decode("");
        String eventKeyC = StringDecoder.decode("");
        String eventKeyD = StringDecoder.decode("");
        String eventKeyE = StringDecoder.decode("");
        String eventKeyF = StringDecoder.decode("");
        String eventKeyG = StringDecoder.decode("");
        String eventKeyH = StringDecoder.decode("");
    }


    public interface ParamNames {
        String nameA = StringDecoder.decode("");
        String nameB = StringDecoder.decode("");
        String nameC = StringDecoder.decode("");
        String nameD = StringDecoder.decode("");
        String nameE = StringDecoder.decode("");
        String nameF = StringDecoder.decode("");
        String nameG = StringDecoder.decode("");
        String nameH = StringDecoder.decode("");
    }

    /**
     * Besides naming events, eventNameAa and eventNameZ are used as parameter keys in
     * trackTypedEvent.
     */
    public static final String eventNameA = StringDecoder.decode("");
    public static final String eventNameB = StringDecoder.decode("");
    public static final String eventNameC = StringDecoder.decode("");
    public static final String eventNameD = StringDecoder.decode("");
    public static final String eventNameE = StringDecoder.decode("");
    public static final String eventNameF = StringDecoder.decode("");
    public static final String eventNameG = StringDecoder.decode("");
    public static final String eventNameH = StringDecoder.decode("");
    public static final String eventNameI = StringDecoder.decode("");
    public static final String eventNameJ = StringDecoder.decode("");
    public static final String eventNameK = StringDecoder.decode("");
    public static final String eventNameL = StringDecoder.decode("");
    public static final String eventNameM = StringDecoder.decode("");
    public static final String eventNameN = StringDecoder.decode("");
    public static final String eventNameO = StringDecoder.decode("");
    public static final String eventNameP = StringDecoder.decode("");
    public static final String eventNameQ = StringDecoder.decode("");
    public static final String eventNameR = StringDecoder.decode("");
    public static final String eventNameS = StringDecoder.decode("");
    public static final String eventNameT = StringDecoder.decode("");
    public static final String eventNameU = StringDecoder.decode("");
    public static final String eventNameV = StringDecoder.decode("");
    public static final String eventNameW = StringDecoder.decode("");
    public static final String eventNameX = StringDecoder.decode("");
    public static final String eventNameY = StringDecoder.decode("");
    public static final String eventNameZ = StringDecoder.decode("");
    public static final String eventNameAa = StringDecoder.decode("");
    public static final String eventNameAb = StringDecoder.decode("");
    public static final String eventNameAc = StringDecoder.decode("");
    public static final String eventNameAd = StringDecoder.decode("");
    public static final String eventNameAe = StringDecoder.decode("");
    public static final String eventNameAf = StringDecoder.decode("");
    public static final String eventNameAg = StringDecoder.decode("");
    public static final String eventNameAh = StringDecoder.decode("");
    public static final String eventNameAi = StringDecoder.decode("");
    public static final String eventNameAj = StringDecoder.decode("");
    public static final String eventNameAk = StringDecoder.decode("");
    public static final String eventNameAl = StringDecoder.decode("");
    public static final String eventNameAm = StringDecoder.decode("");
    public static final String eventNameAn = StringDecoder.decode("");
    public static final String eventNameAo = StringDecoder.decode("");
    public static final String eventNameAp = StringDecoder.decode("");
    public static final String eventNameAq = StringDecoder.decode("");
    public static final String eventNameAr = StringDecoder.decode("");
    public static final String eventNameAs = StringDecoder.decode("");
    public static final String eventNameAt = StringDecoder.decode("");
    public static final String eventNameAu = StringDecoder.decode("");
    public static final String eventNameAv = StringDecoder.decode("");
    public static final String eventNameAw = StringDecoder.decode("");
    public static final String eventNameAx = StringDecoder.decode("");
    public static final String eventNameAy = StringDecoder.decode("");
    public static final String eventNameAz = StringDecoder.decode("");
    public static final String eventNameBa = StringDecoder.decode("");
    public static final String eventNameBb = StringDecoder.decode("");
    public static final String eventNameBc = StringDecoder.decode("");
    public static final String eventNameBd = StringDecoder.decode("");
    public static final String eventNameBe = StringDecoder.decode("");
    public static final String eventNameBf = StringDecoder.decode("");
    public static final String eventNameBg = StringDecoder.decode("");
    public static final String eventNameBh = StringDecoder.decode("");
    public static final String eventNameBi = StringDecoder.decode("");
    public static final String eventNameBj = StringDecoder.decode("");
    public static final String eventNameBk = StringDecoder.decode("");
    public static final String eventNameBl = StringDecoder.decode("");
    public static final String eventNameBm = StringDecoder.decode("");
    public static final String eventNameBn = StringDecoder.decode("");
    public static final String eventNameBo = StringDecoder.decode("");
    public static final String eventNameBp = StringDecoder.decode("");
    public static final String eventNameBq = StringDecoder.decode("");
    public static final String eventNameBr = StringDecoder.decode("");

    /**
     * reportEventName is the event name for trackPairEvent, reportOptionalEventName for
     * trackOptionalEvent and reportKeyEventName for trackLabeledEvent; reportFlagKey is stored as
     * a parameter value by trackFlaggedEvent and trackTypedFlagEvent.
     */
    public static final String reportEventName = StringDecoder.decode("");
    public static final String reportOptionalEventName = StringDecoder.decode("");
    public static final String reportKeyEventName = StringDecoder.decode("");
    public static final String reportFlagKey = StringDecoder.decode("");

    /**
     * Puts a fixed first entry, then key and value, and sends all three under reportEventName as a
     * type 0 task, so they reach only onTrack.
     */
    public static void trackPairEvent(String key, String value) {
        // Each call builds its own map; the two-argument EventTask constructor keeps this map by
        // reference, so it must not be changed after the task is queued.
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(EventTracker.reportEventName, params);
        // The pool can run tasks at the same time, so two events queued back to back may reach the
        // listener in either order.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }

    /**
     * Sends a single value under a fixed event name as a type 0 task; trackNamedEvent,
     * trackSimpleEvent and trackMarkerEvent follow the same pattern, each with its own fixed name.
     */
    public static void trackSingleEvent(String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();

        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }

    public static void trackNamedEvent(String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }

    public static void trackSimpleEvent(String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }

    /**
     * The caller picks the event name; label is put into the map before value, which is the
     * reverse of the argument order.
     */
    public static void trackKeyedEvent(String eventName, String value, String label) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), label);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * Parameters go in as name, extra, then value, which differs from the argument order.
     */
    public static void trackDetailEvent(String name, String value,
                                        String extra) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), name);
        params.put(StringDecoder.decode(""), extra);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * Two caller values under a fixed event name as a type 0 task; trackStatusEvent,
     * trackStateEvent and trackPropertyEvent have the same shape with other fixed names.
     */
    public static void trackActionEvent(String key, String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * Caller-named event with one value, sent through onTrack only; trackValueEvent below has the
     * same shape.
     */
    public static void trackResultEvent(String eventName, String value) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackValueEvent(String eventName, String value) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackMarkerEvent(String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackStatusEvent(String key, String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }

    /**
     * The caller's eventName becomes a parameter value, not the event name; every call is sent
     * under reportKeyEventName.
     */
    public static void trackLabeledEvent(String eventName, String value) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), eventName);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(reportKeyEventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackStepEvent(String key, String value) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        // Same shape as trackActionEvent, but the event name is decoded inline instead of into a
        // local.
        EventTask eventTask = new EventTask(StringDecoder.decode(""), params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackStateEvent(String key, String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackPropertyEvent(String key, String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * 第三个参数为空时不上报
     */
    public static void trackOptionalEvent(String key, String value, String extra) {
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), value);
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case leaves
        // only the third entry out; key and value are still sent.
        if (!TextUtils.isEmpty(extra)) {
            params.put(StringDecoder.decode(""), extra);
        }
        EventTask eventTask = new EventTask(reportOptionalEventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * 发送Flag类型事件
     */
    public static void trackFlagEvent(String key, boolean flag) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), key);
        // The flag goes in as a Boolean, so JSONObject writes it as a JSON boolean rather than a
        // string.
        params.put(StringDecoder.decode(""), flag);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * 发送Flag类型事件
     * 默认false
     */
    public static void trackDefaultFlagEvent(String key) {
        trackFlagEvent(key, false);
    }

    public static void trackFlaggedEvent(String key, boolean flag, String value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        // reportFlagKey is stored as a value, next to the caller's key, flag and value; this is a
        // type 0 task.
        params.put(StringDecoder.decode(""), reportFlagKey);
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), flag);
        params.put(StringDecoder.decode(""), value);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackTypedFlagEvent(String key, boolean flag) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), reportFlagKey);
        params.put(StringDecoder.decode(""), key);
        params.put(StringDecoder.decode(""), flag);
        // Uses the copying constructor with TYPE_TWO, so run sends the event through onEvent and
        // then onTrack.
        EventTask eventTask = new EventTask(eventName, params, TYPE_TWO);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    /**
     * 发送int型键值对
     * 注意参数都换成string类型
     */
    public static void trackIntPairEvent(int key, int value) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        // Both ints become strings by concatenation; key 3 and value 7 are stored as "3" and "7",
        // with value put before key.
        params.put(StringDecoder.decode(""), "" + value);
        params.put(StringDecoder.decode(""), "" + key);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackCountedEvent(String eventName, String label, String value, int number) {


        Map<String, Object> params = new ArrayMap<>();
        params.put(StringDecoder.decode(""), value);
        params.put(StringDecoder.decode(""), label);
        // number stays an Integer in the map, so JSONObject writes it as a JSON number, unlike the
        // string form used in trackIntPairEvent.
        params.put(StringDecoder.decode(""), number);
        EventTask eventTask = new EventTask(eventName, params);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackCountEvent(String number) {
        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        // number is already a String, so the concatenation leaves it as it is, except that null
        // becomes the text "null". TYPE_ONE routes the event to onEvent only.
        params.put(StringDecoder.decode(""), "" + number);
        EventTask eventTask = new EventTask(eventName, params, TYPE_ONE);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);
    }


    public static void trackTypedEvent(String name, String value) {

        String eventName = StringDecoder.decode("");
        Map<String, Object> params = new ArrayMap<>();
        // The keys are two of the event name constants; the task is TYPE_ONE, so it reaches
        // onEvent only.
        params.put(eventNameAa, name);
        params.put(eventNameZ, value);
        EventTask eventTask = new EventTask(eventName, params, TYPE_ONE);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(eventTask);

    }

    /**
     * Runs on the calling thread when called directly; EventTask.run also calls it for type 0 and
     * TYPE_TWO.
     */
    public static void sendJsonEvent(String eventName, JSONObject jsonObject) {
        dispatchJsonEvent(eventName, jsonObject);
    }

    private static void dispatchJsonEvent(String eventName, JSONObject jsonObject) {

        // Fetches the context and manager on every dispatch instead of holding them.
        Context context = AppContextHolder.getContext();
        AdManager adManager = AdManager.getInstance(context);

        AdManager.AdEventListener adEventListener = adManager.getEventListener();
        // With no listener set, the event is dropped without any error.
        if (adEventListener != null) {
            adEventListener.onTrack(eventName, jsonObject);
        }
    }


    /**
     * Carries one event name, parameter map and route type from a track method to the pool thread.
     */
    public static class EventTask implements Runnable {
        private String eventName;

        private int eventType;

        /**
         * The two-argument constructor replaces this initial map with the caller's map, while the
         * three-argument one copies entries into it. Later changes to the caller's map therefore
         * show up only in the first case.
         */
        private Map<String, Object> params = new ArrayMap<>();

        public EventTask(String eventName, Map<String, Object> params) {
            this.params = params;
            this.eventName = eventName;
            this.eventType = 0;
        }

        public EventTask(String eventName, Map<String, Object> params, int type) {
            this.params.putAll(params);
            this.eventName = eventName;
            this.eventType = type;
        }


        @Override
        public void run() {
            // The JSONObject is built on the pool thread when run starts, so it holds the map's
            // contents at that moment.
            JSONObject jsonObject = new JSONObject(this.params);

            // 类型1只走第二通道，类型2两个通道都发，其他未知类型不发送
            switch (this.eventType) {
                // Type 0, set by the two-argument constructor, skips the alternate channel and
                // reaches sendJsonEvent below.
                case 0:
                    break;
                case TYPE_ONE:
                    sendJsonEventAlt(this.eventName, jsonObject);
                    return;
                case TYPE_TWO:
                    sendJsonEventAlt(this.eventName, jsonObject);
                    break;
                default:
                    return;
            }

            sendJsonEvent(this.eventName, jsonObject);
        }
    }

    /**
     * Same listener lookup as sendJsonEvent, but it calls onEvent instead of onTrack.
     */
    public static void sendJsonEventAlt(String eventName, JSONObject jsonObject) {
        dispatchJsonEventAlt(eventName, jsonObject);
    }

    private static void dispatchJsonEventAlt(String eventName, JSONObject jsonObject) {
        Context context = AppContextHolder.getContext();
        AdManager adManager = AdManager.getInstance(context);
        AdManager.AdEventListener adEventListener = adManager.getEventListener();

        // As on the onTrack path, a missing listener means the event is silently dropped.
        if (adEventListener != null) {
            adEventListener.onEvent(eventName, jsonObject);
        }
    }
}
