/*
 * Extends JsonRequest's body by one key: toJson takes the parent's object and adds the details map
 * under it as a nested object.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** An analytics event EventSender posts: the common parameters, and the event's details under "details". */
public class AnalyticsEvent extends JsonRequest {
    private final Map<String, String> details;

    public AnalyticsEvent(String url, Map<String, String> params, Map<String, String> details) {
        super(url, params);
        this.details = details;
    }

    public Map<String, String> getDetails() {
        return details;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // A null map becomes an empty object rather than leaving the key out; a put failure is
            // ignored and the parent's object is returned.
            json.put("details", details == null ? new JSONObject() : new JSONObject(details));
        } catch (JSONException ignored) {
        }
        return json;
    }
}
