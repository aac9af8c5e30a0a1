/*
 * Eager singleton that turns each event into a JSONObject and passes it, with the application
 * instance, to DeviceInfo.sendEvent. track sends the caller's map as it is, while reportTag and
 * record build a one-key object through send.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Ad and risk statistics: each goes to the app's event pipe (DeviceInfo.sendEvent). */
public class StatsReporter {
    private static final StatsReporter instance = new StatsReporter();

    public static StatsReporter getInstance() {
        return instance;
    }

    public void track(String eventId, Map<String, Object> params) {
        DeviceInfo.sendEvent(BoostApplication.getInstance(), eventId, new JSONObject(params));
    }

    /** A risk tag was added. */
    public void reportTag(String tag) {
        send("risk_tag", "tag", tag);
    }

    /** A click was made. */
    public void record(String event) {
        send("click", "event", event);
    }

    private void send(String name, String key, String value) {
        JSONObject data = new JSONObject();
        // If put fails, the event is still sent, with an empty object.
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        DeviceInfo.sendEvent(BoostApplication.getInstance(), name, data);
    }
}
