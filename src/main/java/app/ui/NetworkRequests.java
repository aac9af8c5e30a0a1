/*
 * Sends POST requests for reports and device ids. resolve turns the given address into the target,
 * and post adds the app key and request code headers plus any extra ones. The call runs
 * synchronously on the caller's thread with 15-second connect and read timeouts. It returns true
 * only on a 2xx answer, and false on a bad address or an I/O failure.
 */
package app.ui;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts report and device-id requests. A relative address is taken from the server's base URL (ApiClient),
 * and when the "booster.server" setting is given an absolute one is sent to that server too. The app key and
 * the request's code go as headers; a request succeeds on a 2xx answer.
 */
public final class NetworkRequests {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType BINARY = MediaType.parse("application/octet-stream");
    /**
     * One client is shared by all requests, so its connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private NetworkRequests() {
    }

    /** The address a request goes to, or null when it can't be made one. */
    static HttpUrl resolve(String url) {
        HttpUrl base = HttpUrl.parse(ApiClient.baseUrl());
        if (base == null) {
            return null;
        }
        HttpUrl absolute = url == null ? null : HttpUrl.parse(url);
        // A null or relative address is resolved against the base URL, so "report" is appended to
        // a base path ending in "/api/"; HttpUrl.resolve gives null when the two cannot be joined.
        if (absolute == null) {
            return base.resolve(url == null ? "" : url);
        }
        String server = System.getProperty(ApiClient.SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return absolute;
        }
        // With the server property set, the scheme, host and port are replaced by the base URL's,
        // while the path and query are kept.
        return absolute.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static boolean sendRequest(Context context, String url, String body, String appKey, int code) {
        return post(url, RequestBody.create(FORM, body == null ? "" : body), null, appKey, code);
    }

    public static boolean sendRequestWithBody(Context context, String url, byte[] body, Map<String, String> headers,
                                              String appKey, int code) {
        return post(url, RequestBody.create(BINARY, body == null ? new byte[0] : body), headers, appKey, code);
    }

    private static boolean post(String url, RequestBody body, Map<String, String> headers, String appKey, int code) {
        HttpUrl target = resolve(url);
        if (target == null) {
            return false;
        }
        // A null app key is sent as an empty header, and the code is sent as its decimal text.
        Request.Builder request = new Request.Builder().url(target).post(body)
                .header("X-App-Key", appKey == null ? "" : appKey)
                .header("X-Request-Code", String.valueOf(code));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null or empty name or a null value are skipped. header() replaces
                // earlier values, so an extra header with the same name overrides the two set
                // above.
                if (entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != null) {
                    request.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // execute blocks until the answer arrives or a timeout hits; try-with-resources closes the
        // response.
        try (Response response = client.newCall(request.build()).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }
}
