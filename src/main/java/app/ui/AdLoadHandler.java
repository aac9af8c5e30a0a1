/*
 * Gates scene ad loads behind one process-wide cooldown shared by every handler. Results go to a
 * CleanTask result listener, and status text goes to the status listener or the log. load() first
 * claims the cooldown, then asks the provider for the main and backup slots in the chosen order,
 * and reports by readiness.
 */
package app.ui;

import android.text.TextUtils;

/**
 * Loads the ad of an order step through the scene module, at most once per cooldown.
 * The handler never shows the ad: a step whose ad is ready hears onFailure (not shown yet) and opens its
 * page, which shows it; onSuccess means there is nothing for a page to show (cooling down, or no ad came),
 * so the chain goes on.
 */
public class AdLoadHandler {
    private static final String TAG = "AdLoadHandler";
    /** Least time between two loads. */
    static final long COOLDOWN_MS = 60 * 1000L;
    /**
     * Static and shared: a load by any handler starts the cooldown for all; zero means no load
     * yet.
     */
    private static long lastLoadAt;

    private final AdRequest request;
    private final CleanTask.ResultListener resultListener;
    private final CleanTask.StatusListener statusListener;

    public AdLoadHandler(AdRequest request, CleanTask.ResultListener resultListener, CleanTask.StatusListener statusListener) {
        this.request = request;
        this.resultListener = resultListener;
        this.statusListener = statusListener;
    }

    /** Lets the next load start at once (the last one brought nothing). */
    public static synchronized void clearCooldown() {
        lastLoadAt = 0;
    }

    private static synchronized boolean startLoad() {
        long now = System.currentTimeMillis();
        // Check and set run under the class lock, so two callers can't both start a load. With the
        // last load at 10 000 ms, a call at 50 000 ms is refused (40 000 < 60 000). A call at 70
        // 000 ms passes and becomes the new mark.
        if (now - lastLoadAt < COOLDOWN_MS) {
            return false;
        }
        lastLoadAt = now;
        return true;
    }

    /** Loads the request's slot; with preferBackup the fallback slot is asked for first. */
    public void load(boolean preferBackup) {
        if (!startLoad()) {
            status("cooling down: " + request.getAdId());
            resultListener.onSuccess(request);
            return;
        }
        AdManager.AdProvider provider = AdManager.getInstance(request.getContext()).getAdProvider();
        String first = request.getAdId();
        String second = request.getBackupId();
        // The swap needs a backup, so preferBackup without one still loads the main slot first.
        if (preferBackup && !TextUtils.isEmpty(second)) {
            first = second;
            second = request.getAdId();
        }
        if (!TextUtils.isEmpty(first)) {
            provider.loadAd(first);
        }
        if (!TextUtils.isEmpty(second)) {
            provider.loadAd(second);
        }
        // With AdManager's provider a slot counts as ready as soon as loadAd took it, so any
        // non-empty id lands in the ready branch. Null or empty ids never count.
        if (provider.isAdReady(first) || provider.isAdReady(second)) {
            status("ad ready: " + request.getAdId());
            resultListener.onFailure(request);
        } else {
            status("no ad: " + request.getAdId());
            // A load that brought nothing releases the cooldown, so the next step may try again at
            // once instead of waiting a minute.
            clearCooldown();
            resultListener.onSuccess(request);
        }
    }

    private void status(String text) {
        if (statusListener != null) {
            statusListener.onStatus(text);
        } else {
            AdLog.info(TAG, text);
        }
    }
}
