/*
 * Builds the final address from a template and passes it to the shared HttpRequester with no
 * charset, so the body is read as UTF-8. The status is left for HttpRequester.lastStatusCode.
 */
package app.ui;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GETs text for HttpFetcher.fetchWithHeaders: each "{name}" in the address is replaced by its value from
 * replacements, the extras ("k=v") are added to the query, and headers go with the request.
 */
public class HttpClientHolder {
    private static final HttpClientHolder instance = new HttpClientHolder();

    public static HttpClientHolder instance() {
        return instance;
    }

    public String execute(Context context, String url, String headerValue, HashMap<String, String> headers,
                          List<String> extras, HashMap<String, String> replacements) throws IOException {
        String target = url;
        if (replacements != null) {
            for (Map.Entry<String, String> entry : replacements.entrySet()) {
                // Replacements run in HashMap order, and a null value makes String.replace throw a
                // NullPointerException; "/list/{page}" with page=2 becomes "/list/2".
                target = target.replace("{" + entry.getKey() + "}", entry.getValue());
            }
        }
        if (extras != null) {
            for (String extra : extras) {
                // The first extra opens the query with "?" and later ones join with "&", so
                // "/list/2" with extras a=1 and b=2 becomes "/list/2?a=1&b=2"; extras are appended
                // exactly as given.
                target += (target.contains("?") ? "&" : "?") + extra;
            }
        }
        return HttpRequester.instance().request(context, target, headerValue, null, headers);
    }
}
