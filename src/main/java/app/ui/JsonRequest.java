/*
 * Holds a request's URL and string parameters and turns the parameters into a JSON body.
 */
package app.ui;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request EventSender posts: its address and its parameters, sent as one JSON object. */
public class JsonRequest {
    private final String url;
    private final Map<String, String> params;

    public JsonRequest(String url, Map<String, String> params) {
        this.url = url;
        // The given map is kept as is, so later changes by the caller show up here; null becomes
        // an empty insertion-ordered map.
        this.params = params == null ? new LinkedHashMap<String, String>() : params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The body to send. */
    public JSONObject toJson() {
        // Builds a fresh JSONObject on each call from the current map contents.
        return new JSONObject(params);
    }
}
