/*
 * Sends a JsonRequest's JSON body as a POST with OkHttp on one daemon worker thread, then hands
 * the status and body, or null on failure, to the listener on that same thread. A relative address
 * is joined to ApiClient.baseUrl(). Requests go out one at a time, in the order send is called.
 */
package app.ui;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a JsonRequest as JSON on a worker thread and hands the answer to the listener (if any). Addresses that
 * are not absolute are taken relative to the app's server (ApiClient.baseUrl()).
 */
public final class EventSender {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One daemon thread runs requests in call order, and a send still queued does not keep the
     * process alive.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "event-sender");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * A client shared by all sends, with 15-second connect and read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private EventSender() {
    }

    public static void send(final JsonRequest request, final ResponseListener listener) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                // The listener runs on the worker thread, not the main thread, and gets null when
                // sending failed.
                HttpResult result = post(request);
                if (listener != null) {
                    listener.onResponse(result);
                }
            }
        });
    }

    private static HttpResult post(JsonRequest request) {
        // A null address counts as empty, which leads to posting to the base address.
        String url = request.getUrl() == null ? "" : request.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            // Joins the address to the base after removing one leading slash: a base ending in
            // "api/" with "/events" gives "api/events".
            url = ApiClient.baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
        }
        try {
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, request.toJson().toString()))
                    .build();
            // try-with-resources closes the response, and its body, after body.string() has read
            // it.
            try (Response response = CLIENT.newCall(httpRequest).execute()) {
                ResponseBody body = response.body();
                return new HttpResult(response.code(), body == null ? null : body.string());
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
