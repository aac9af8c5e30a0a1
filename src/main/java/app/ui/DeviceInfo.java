/*
 * Queues events in a JSON array stored as one string in SharedPreferences and uploads them in
 * batches. sendEvent numbers each event with a stored, rising seq, appends it and trims to
 * MAX_EVENTS. flush posts a snapshot with the device id through NetworkRequests and, on success,
 * removes events up to the last sent seq. All reads and writes of the stored array run under the
 * class lock, but the request runs outside it, so sendEvent is not held up by the network.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The device summary of reports, and the app's event pipe: events sent here are kept in order (at most
 * MAX_EVENTS, the oldest dropped first) and uploaded as one batch to the server's "events" address by sync()
 * (in the background) or flush(). Uploaded events are cleared; after a failed upload they stay for the next try.
 */
public final class DeviceInfo {
    public static final String PREFS = "event_store";
    public static final String UPLOAD_PATH = "events";
    static final int MAX_EVENTS = 500;
    private static final String KEY_EVENTS = "events";
    private static final String KEY_SEQ = "seq";

    private DeviceInfo() {
    }

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    /**
     * Same as getDeviceId.
     */
    public static String get(Context context) {
        return getDeviceId(context);
    }

    /** Brand, model, system version and device id, as JSON text. */
    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("id", getDeviceId(context));
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    public static void sendValue(Context context, String name, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put("value", value);
        } catch (JSONException ignored) {
        }
        sendEvent(context, name, data);
    }

    public static void sendEvent(Context context, String name, JSONObject data) {
        JSONObject event = new JSONObject();
        synchronized (DeviceInfo.class) {
            // seq keeps counting across uploads and restarts, and flush relies on it rising to
            // tell sent events from later ones.
            long seq = prefs(context).getLong(KEY_SEQ, 0L) + 1;
            prefs(context).edit().putLong(KEY_SEQ, seq).apply();
            try {
                event.put("seq", seq);
                event.put("name", name);
                event.put("time", System.currentTimeMillis());
                event.put("data", data == null ? new JSONObject() : data);
            } catch (JSONException ignored) {
            }
            // Load, append and save form one locked step, so concurrent senders do not overwrite
            // each other's events.
            JSONArray events = load(context);
            events.put(event);
            // With 500 kept, the 501st event drops the oldest at index 0, and a dropped event is
            // never uploaded.
            while (events.length() > MAX_EVENTS) {
                events.remove(0);
            }
            save(context, events);
        }
    }

    private static JSONArray pending(Context context) {
        synchronized (DeviceInfo.class) {
            return load(context);
        }
    }

    /** Uploads the kept events in the background. */
    public static void sync(final Context context) {
        // Starts a new thread on every call and returns at once, and the result of flush is
        // dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                flush(context);
            }
        }, "event-upload").start();
    }

    /** Uploads the kept events now; true when there was nothing to send or the server took them. */
    public static boolean flush(Context context) {
        JSONArray events = pending(context);
        if (events.length() == 0) {
            // An empty queue counts as success without a request.
            return true;
        }
        JSONObject batch = new JSONObject();
        try {
            batch.put("device", getDeviceId(context));
            batch.put("events", events);
        } catch (JSONException e) {
            return false;
        }
        byte[] body = batch.toString().getBytes(StandardCharsets.UTF_8);
        if (!NetworkRequests.sendRequestWithBody(context, UPLOAD_PATH, body, null, context.getPackageName(), 0)) {
            // On failure nothing is removed, so the same events go in the next batch.
            return false;
        }
        // The seq of the newest event in the snapshot. Events added during the request have higher
        // numbers.
        long lastSent = events.optJSONObject(events.length() - 1).optLong("seq");
        synchronized (DeviceInfo.class) {
            // Reloads instead of saving an empty array, so events added while the request ran are
            // kept. For example, with 1 to 3 sent and 4 added meanwhile, only 4 remains.
            JSONArray current = load(context);
            JSONArray rest = new JSONArray();
            for (int i = 0; i < current.length(); i++) {
                JSONObject event = current.optJSONObject(i);
                if (event != null && event.optLong("seq") > lastSent) {
                    rest.put(event);
                }
            }
            save(context, rest);
        }
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONArray load(Context context) {
        try {
            return new JSONArray(prefs(context).getString(KEY_EVENTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void save(Context context, JSONArray events) {
        // commit writes before returning, so the queue is on disk before the lock is released. A
        // failed commit is ignored.
        prefs(context).edit().putString(KEY_EVENTS, events.toString()).commit();
    }
}
