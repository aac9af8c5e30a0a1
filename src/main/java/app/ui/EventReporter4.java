/*
 * Builds small JSON payloads for several named events and hands each one to the callback
 * registered with AdManager2. Each report method fills one or two fields and then calls send,
 * which drops the event when no callback is set.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter4 {
    public static final String EVENT_PAIR_VALUE = StringDecoder.decode("");
    public static final String EVENT_PAIR_TAG = StringDecoder.decode("");
    public static final String EVENT_KEYED = StringDecoder.decode("");
    public static final String EVENT_SINGLE = StringDecoder.decode("");
    public static final String EVENT_PAIR_ALT = StringDecoder.decode("");
    public static final String EVENT_KEYED_NAME = StringDecoder.decode("");
    public static final String KEY_KEYED_FIRST = StringDecoder.decode("");
    public static final String KEY_SINGLE = StringDecoder.decode("");
    public static final String KEY_KEYED_SECOND = StringDecoder.decode("");
    public static final String KEY_PAIR_FIRST = StringDecoder.decode("");
    public static final String KEY_PAIR_SECOND = StringDecoder.decode("");
    public static final String KEY_EXTRA_ONE = StringDecoder.decode("");
    public static final String KEY_EXTRA_TWO = StringDecoder.decode("");

    public static void reportPairWithValue(String entry, String status) {
        String event = StringDecoder.decode("");
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), entry);
            // Concatenating with "" turns a null status into the text "null", so the field is
            // always put as a string.
            json.put(StringDecoder.decode(""), "" + status);
            // Sending sits inside the try, so a JSONException from either put skips the event
            // entirely.
            send(event, json);
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * Fetches the callback on each call, so events reported while none is registered are dropped,
     * not queued.
     */
    private static void send(String event, JSONObject payload) {
        AdManager2.AdCallback callback = AdManager2.getInstance().getCallback();
        if (callback != null) {
            callback.onEvent(event, payload);
        }
    }

    public static void reportKeyed(String adId, String placement) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_KEYED_FIRST, adId);
            json.put(KEY_KEYED_SECOND, placement);
        } catch (JSONException e) {
            // Ignore
        }
        // Unlike the other reports, the send comes after the try, so a failed put still sends the
        // payload with whatever fields were added.
        send(EVENT_KEYED_NAME, json);
    }

    public static void reportSingle(String status) {
        String event = StringDecoder.decode("");
        JSONObject json = new JSONObject();
        try {
            // As in reportPairWithValue, a null status is sent as the text "null".
            json.put(StringDecoder.decode(""), "" + status);
            send(event, json);
        } catch (JSONException e) {
            // Ignore
        }
    }

    public static void reportPairWithTag(String entry, String status) {
        String event = StringDecoder.decode("");
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), entry);
            json.put(StringDecoder.decode(""), "" + status);
            send(event, json);
        } catch (JSONException e) {
            // Ignore
        }
    }
}
