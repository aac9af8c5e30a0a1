/*
 * One shared instance owns an OkHttpClient with 20-second limits. request resolves the address,
 * adds the User-Agent and extra headers, runs the call on the caller's thread and returns the
 * whole body as text. The status is recorded but not checked, so a 500 answer still returns its
 * body; callers read lastStatusCode afterwards.
 */
package app.ui;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * GETs text: the header value goes as the User-Agent, the body is read in the given charset (UTF-8 when
 * empty). The status of the last request is kept. Addresses resolve as NetworkRequests resolves them.
 */
public class HttpRequester {
    private static final HttpRequester instance = new HttpRequester();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Each finished call overwrites this, so with calls on several threads it holds whichever
     * ended last; a call that fails before an answer leaves it unchanged.
     */
    private volatile int lastStatus;

    public static HttpRequester instance() {
        return instance;
    }

    public String request(Context context, String url, String headerValue, String encoding) throws IOException {
        return request(context, url, headerValue, encoding, null);
    }

    /** As request(), with more headers. */
    public String request(Context context, String url, String headerValue, String encoding,
                          Map<String, String> headers) throws IOException {
        HttpUrl target = NetworkRequests.resolve(url);
        if (target == null) {
            throw new IOException("bad address: " + url);
        }
        Request.Builder request = new Request.Builder().url(target);
        if (headerValue != null && !headerValue.isEmpty()) {
            // header replaces earlier values of the same name, so a User-Agent entry in headers
            // wins over headerValue.
            request.header("User-Agent", headerValue);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Entries with a null or empty name, or a null value, are skipped rather than
                // failing the request build.
                if (header.getKey() != null && !header.getKey().isEmpty() && header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
        }
        try (Response response = client.newCall(request.build()).execute()) {
            lastStatus = response.code();
            ResponseBody body = response.body();
            if (body == null) {
                return "";
            }
            String charset = encoding == null || encoding.isEmpty() ? "UTF-8" : encoding;
            // Reads the whole body into memory; an unknown charset name throws
            // UnsupportedEncodingException, which is an IOException.
            return new String(body.bytes(), charset);
        }
    }

    public int lastStatusCode() {
        return lastStatus;
    }
}
