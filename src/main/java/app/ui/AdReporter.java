/*
 * Builds one JSON payload per ad step and sends it two ways: to AdLog for local logging, then to
 * AdLoaderHub when AdSdk has a context. Every public method funnels into send with a fixed event
 * name. reportFailure, reportReady and reportError only forward to reportLoadFailed,
 * reportShowRequest and reportShowFailed, so each pair yields the same event.
 */
package app.ui;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports each step of an ad request (request, load, show, click, failure) as an event of the usage
 * reporter, with the slot, placement, source and reason it concerns.
 */
public final class AdReporter {
    public static final String EVENT_REQUEST = "ad_request";
    public static final String EVENT_LOADED = "ad_loaded";
    public static final String EVENT_LOAD_FAILED = "ad_load_failed";
    public static final String EVENT_SHOW_REQUEST = "ad_show_request";
    public static final String EVENT_SHOW = "ad_show";
    public static final String EVENT_SHOW_FAILED = "ad_show_failed";
    public static final String EVENT_CLICK = "ad_click";
    private static final String TAG = "AdReporter";

    private AdReporter() {
    }

    /**
     * In this generic form the caller's value lands in the reason field, and sid and placement
     * stay null.
     */
    public static void report(String event, String value, String source, boolean autoStart, int position) {
        send(event, null, null, source, value, autoStart, position, -1);
    }

    /**
     * Position defaults to 0 when the caller has none.
     */
    public static void reportRequest(String sid, String placement, String source, boolean autoStart) {
        reportRequest(sid, placement, source, autoStart, 0);
    }

    public static void reportRequest(String sid, String placement, String source, boolean autoStart, int position) {
        send(EVENT_REQUEST, sid, placement, source, null, autoStart, position, -1);
    }

    /**
     * A cached load is marked by the reason "cache". This is the only step that passes a duration
     * to send.
     */
    public static void reportLoaded(String sid, String placement, String source, boolean fromCache, boolean autoStart,
                                    int position, long costMillis) {
        send(EVENT_LOADED, sid, placement, source, fromCache ? "cache" : null, autoStart, position, costMillis);
    }

    public static void reportLoadFailed(String sid, String reason, String placement, String source, boolean autoStart,
                                        int position) {
        send(EVENT_LOAD_FAILED, sid, placement, source, reason, autoStart, position, -1);
    }

    public static void reportFailure(String sid, String reason, String placement, String source, boolean autoStart,
                                     int position) {
        reportLoadFailed(sid, reason, placement, source, autoStart, position);
    }

    /**
     * Show requests report position 0 whatever slot position the caller is at.
     */
    public static void reportShowRequest(String sid, String placement, String source, boolean autoStart) {
        send(EVENT_SHOW_REQUEST, sid, placement, source, null, autoStart, 0, -1);
    }

    public static void reportReady(String sid, String placement, String source, boolean autoStart) {
        reportShowRequest(sid, placement, source, autoStart);
    }

    public static void reportShow(String sid, String placement, String source, boolean autoStart, int position) {
        send(EVENT_SHOW, sid, placement, source, null, autoStart, position, -1);
    }

    public static void reportShowFailed(String sid, String reason, String placement, String source, boolean autoStart,
                                        int position) {
        send(EVENT_SHOW_FAILED, sid, placement, source, reason, autoStart, position, -1);
    }

    public static void reportError(String sid, String reason, String placement, String source, boolean autoStart,
                                   int position) {
        reportShowFailed(sid, reason, placement, source, autoStart, position);
    }

    /**
     * Clicks carry no auto flag or position of their own: auto is false and position is 0.
     */
    public static void reportClick(String sid, String placement, String source) {
        send(EVENT_CLICK, sid, placement, source, null, false, 0, -1);
    }

    /**
     * costMillis of -1 means no duration, and only a value of 0 or more adds the cost key. For
     * example, reportLoaded with 350 adds "cost":350, while every other step leaves cost out.
     */
    private static void send(String event, String sid, String placement, String source, String reason,
                             boolean autoStart, int position, long costMillis) {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null sid, placement, source
            // or reason is simply absent from the payload.
            json.put("sid", sid);
            json.put("placement", placement);
            json.put("source", source);
            json.put("reason", reason);
            json.put("auto", autoStart);
            json.put("position", position);
            if (costMillis >= 0) {
                json.put("cost", costMillis);
            }
        } catch (JSONException e) {
            AdLog.warn(TAG, e.getMessage());
        }
        AdLog.logEvent(event, json.toString());
        // While AdSdk.getContext returns null, the event reaches only AdLog.
        Context context = AdSdk.getContext();
        if (context != null) {
            AdLoaderHub.getInstance(context).sendEvent(event, json);
        }
    }
}
