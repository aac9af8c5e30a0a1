/*
 * Runs SDK file requests one at a time on a single background thread. While setConnected(false)
 * holds, submit parks requests in a queue, and setConnected(true) resubmits them in order. Each
 * request goes to the ActionHandler registered for its type, its result becomes the verify value
 * as text, and an AdLoadListener in data is told. addListener and removeListener act on slot
 * records and on CallbackCache entries.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the file requests of the SDK (AdSdk): each goes, on a background thread, to the action
 * handler registered for its type, its result code is put in the request and its listener told.
 * Requests made while the network is down wait until it is back.
 */
public class UpdateHandler {
    private static UpdateHandler instance;

    private final Map<String, ActionHandler> handlers = new ConcurrentHashMap<>();
    private final List<Request2> waiting = new ArrayList<>();
    /**
     * There is only one thread, so requests run in the order they were submitted and never
     * overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Starts true, so requests run at once until setConnected(false) is called.
     */
    private volatile boolean connected = true;

    public static synchronized UpdateHandler getInstance() {
        if (instance == null) {
            instance = new UpdateHandler();
        }
        return instance;
    }

    /** The record of the requested slot. */
    public static PackageRecord resolve(AdConfig.AdRequest request) {
        return request == null ? null : AdSdk.getSlot(request.packageName);
    }

    void register(ActionHandler handler) {
        // A later handler with the same type replaces the earlier one.
        handlers.put(handler.getType(), handler);
    }

    public void addListener(AdConfig.AdRequest request, AdSdk.SlotCallback callback) {
        PackageRecord record = resolve(request);
        // The callback is told at once, on the caller's thread, and only when the slot has a
        // record; otherwise it is never called.
        if (record != null && callback != null) {
            callback.onSlotReady(record);
        }
    }

    public void submit(final Request2 request) {
        if (!connected) {
            synchronized (waiting) {
                waiting.add(request);
            }
            return;
        }
        executor.execute(() -> run(request));
    }

    public void removeListener(String key, AdSdk.PairCallback callback) {
        // Compares by identity, so a different callback cached under the same key stays.
        if (CallbackCache.get(key) == callback) {
            CallbackCache.remove(key);
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        if (!connected) {
            return;
        }
        List<Request2> ready;
        synchronized (waiting) {
            // The queue is copied and cleared under the lock, then resubmitted outside it; a
            // request resubmitted after the connection drops again goes back on the queue.
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Request2 request : ready) {
            submit(request);
        }
    }

    private void run(Request2 request) {
        ActionHandler handler = handlers.get(request.type);
        // When no handler is registered for the type, the result is "0".
        request.result = String.valueOf(handler == null ? 0 : handler.verify(request));
        if (request.data instanceof AdSdk.AdLoadListener) {
            LogEntry entry = new LogEntry();
            // The listener is called on the executor thread, not on the main thread.
            entry.message = request.result;
            ((AdSdk.AdLoadListener) request.data).onAdLoaded(entry);
        }
    }

    /** One request: the slot (package name), the handler type, its parameters (path), its result and listener. */
    public static class Request2 {
        public String packageName;
        public String type;
        public String path;
        public String result;
        public Object data;
    }
}
