/*
 * Static helpers that wrap a name and one key-value pair, or a caller's JSONObject, and pass it to
 * DeviceInfo.sendEvent with an application context. Each tracking method fixes the key: logEvent
 * puts "value", trackEvent "action", logActive and recordScene "scene", and the four track*Event
 * methods "source", each under its own event name.
 */
package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events of the lock screen, charge screen, notifications and clean dialogs. Each goes to the app's event
 * store (DeviceInfo.sendEvent), which uploads them in batches.
 */
public class Analytics {
    private Analytics() {
    }

    private static Context appContext(Context context) {
        // With a null context the BoostApplication instance is used, so the forms without a
        // context still have one.
        return context != null ? context.getApplicationContext() : BoostApplication.getInstance();
    }

    private static void send(Context context, String name, String key, Object value) {
        JSONObject data = new JSONObject();
        try {
            // A JSONException leaves the object empty, and the event is still sent without the
            // pair.
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        DeviceInfo.sendEvent(appContext(context), name, data);
    }

    public static void logEvent(String name, String value) {
        logEvent(null, name, value);
    }

    public static void logEvent(Context context, String name, String value) {
        send(context, name, "value", value);
    }

    /**
     * Does the same as trackJson: the caller's object is sent as it is, with no key added.
     */
    public static void logEventWithParams(Context context, String name, JSONObject params) {
        DeviceInfo.sendEvent(appContext(context), name, params);
    }

    public static void trackJson(Context context, String name, JSONObject data) {
        DeviceInfo.sendEvent(appContext(context), name, data);
    }

    public static void trackEvent(Context context, String module, String action) {
        send(context, module, "action", action);
    }

    /** The user was active in a scene (3: the lock or charge screen). */
    public static void logActive(Context context, int scene) {
        send(context, "active", "scene", scene);
    }

    public static void recordScene(Context context, int scene) {
        send(context, "scene", "scene", scene);
    }

    public static void trackCountEvent(String source) {
        send(null, "count", "source", source);
    }

    public static void trackDefaultFlagEvent(String source) {
        send(null, "default_flag", "source", source);
    }

    public static void trackSingleEvent(String source) {
        send(null, "single", "source", source);
    }

    public static void trackSimpleEvent(String source) {
        send(null, "simple", "source", source);
    }
}
