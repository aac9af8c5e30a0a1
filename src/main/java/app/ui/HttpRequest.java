/*
 * Each execute starts a new thread. That thread resolves the address, posts the entity as UTF-8
 * JSON with the shared 15-second client, and parses the answer into a JSONObject. The callback
 * runs on that background thread, with onSuccess or onFailure.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON entity to an address (resolved as NetworkRequests resolves it) in the background; the
 * callback hears the JSON answer, or the failure (a non-2xx answer or an unreadable body counts as one).
 */
public class HttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** Hears how a request ended. */
    public interface Callback {
        void onSuccess(JSONObject response);

        void onFailure(Exception error);
    }

    private final String url;
    private final JSONObject entity;
    private final Callback callback;

    public HttpRequest(String url, JSONObject entity, Callback callback) {
        this.url = url;
        // A null entity is sent as an empty JSON object, {}.
        this.entity = entity == null ? new JSONObject() : entity;
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = send();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } catch (IOException | JSONException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        }, "http-request").start();
    }

    private JSONObject send() throws IOException, JSONException {
        HttpUrl target = NetworkRequests.resolve(url);
        if (target == null) {
            // An address that NetworkRequests cannot resolve becomes an IOException, so it reaches
            // onFailure like a network error.
            throw new IOException("bad address: " + url);
        }
        Request request = new Request.Builder().url(target)
                .post(RequestBody.create(JSON, entity.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            // A 404 answer fails with "HTTP 404"; try-with-resources closes the response on every
            // path.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
