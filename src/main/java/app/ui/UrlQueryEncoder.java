/*
 * Joins a map's entries into a URL-encoded query string, in the map's iteration order.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Builds "k1=v1&k2=v2" with keys and values URL-encoded in the given charset (UTF-8 when empty). */
public final class UrlQueryEncoder {
    private UrlQueryEncoder() {
    }

    public static String buildQuery(Map<?, ?> params, String charset) {
        String enc = charset == null || charset.isEmpty() ? "UTF-8" : charset;
        StringBuilder query = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // Entries with a null key or value are skipped and add no '&'.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            // The separator goes only between written pairs: a map of "a b" to "c&d", then "x" to
            // "1", gives "a+b=c%26d&x=1".
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                query.append(URLEncoder.encode(entry.getKey().toString(), enc)).append('=')
                        .append(URLEncoder.encode(entry.getValue().toString(), enc));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name surfaces as an unchecked IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        }
        return query.toString();
    }
}
