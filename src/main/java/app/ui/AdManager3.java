/*
 * Gives the tool screens one shared entry point whose many method names all end in the same
 * AdManagerHolder calls, so behaviour depends on the arguments passed, not on the name chosen. The
 * five-argument overloads that take a String tag pass no listener, while the listener overloads
 * forward theirs unchanged. The static helpers cancel a pending load, destroy a slot or ask
 * whether it is cached, all by slot id. The class keeps no state of its own.
 */
package app.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The slot-id ad calls of the tool screens (clean, news, speed test, exit dialog), under the names
 * those screens use. Each runs through {@link AdManagerHolder}: preloadOnly loads the slot for a
 * later show, otherwise the cached ad (or a new one once loaded) shows in the container, or over the
 * screen when the container is null.
 */
public class AdManager3 {
    /**
     * getInstance and getManager return this same eagerly created instance.
     */
    private static final AdManager3 INSTANCE = new AdManager3();

    public static AdManager3 getInstance() {
        return INSTANCE;
    }

    public static AdManager3 getManager() {
        return INSTANCE;
    }

    /** The screen that asked for the slot is gone: its listener gets no more events. */
    public static void cancelLoad(String sid) {
        AdManagerHolder.getInstance().cancel(sid);
    }

    /**
     * Unlike cancelLoad, this also drops the slot's ad from the SDK, so a later show has to load
     * it again.
     */
    public static void destroyAd(String sid) {
        AdManagerHolder.destroy(sid);
    }

    public static boolean isAdCached(String sid) {
        return AdManagerHolder.isLoaded(sid);
    }

    /**
     * Only cancels the listener; an ad that finishes loading still stays cached for the slot.
     */
    public void release(String sid) {
        cancelLoad(sid);
    }

    /**
     * The argument order differs from AdManagerHolder.loadAd: tag comes before preloadOnly here
     * and is swapped on the way through. With preloadOnly false, the ad shows once it is ready.
     */
    public void loadAd(Activity activity, String sid, ViewGroup container, String tag, boolean preloadOnly) {
        AdManagerHolder.getInstance().loadAd(activity, sid, container, preloadOnly, tag, null);
    }

    /**
     * preloadAd, showAdInView, showAd and showBanner all run loadAd with the same arguments, so
     * whether anything shows depends only on preloadOnly, not on the method name.
     */
    public void preloadAd(Activity activity, String sid, ViewGroup container, String tag, boolean preloadOnly) {
        loadAd(activity, sid, container, tag, preloadOnly);
    }

    public void showAdInView(Activity activity, String sid, ViewGroup container, String tag, boolean preloadOnly) {
        loadAd(activity, sid, container, tag, preloadOnly);
    }

    public void showAd(Activity activity, String sid, ViewGroup container, String tag, boolean preloadOnly) {
        loadAd(activity, sid, container, tag, preloadOnly);
    }

    public void showBanner(Activity activity, String sid, ViewGroup container, String tag, boolean preloadOnly) {
        loadAd(activity, sid, container, tag, preloadOnly);
    }

    /**
     * This overload takes preloadOnly before tag, the opposite of the five-argument overload.
     */
    public void showAd(Activity activity, String sid, ViewGroup container, boolean preloadOnly, String tag,
                       AdListener2 listener) {
        AdManagerHolder.getInstance().loadAd(activity, sid, container, preloadOnly, tag, listener);
    }

    public void showResultAd(Activity activity, String sid, ViewGroup container, boolean preloadOnly, String tag,
                             AdListener2 listener) {
        showAd(activity, sid, container, preloadOnly, tag, listener);
    }

    public void loadAdAndCallback(Activity activity, String sid, ViewGroup container, boolean preloadOnly, String tag,
                                  AdListener2 listener) {
        showAd(activity, sid, container, preloadOnly, tag, listener);
    }

    /** Shows the slot now (cached or once loaded) in container, or over the screen. */
    public void showAd(Activity activity, ViewGroup container, String sid, String tag) {
        // Always shows, because showInterstitialAd loads with preloadOnly false.
        AdManagerHolder.getInstance().showInterstitialAd(activity, container, sid, tag, null);
    }

    /** Preloads the slot for a later show. */
    public void loadAd4(Activity activity, ViewGroup container, String sid, String tag) {
        AdManagerHolder.getInstance().loadAd(activity, sid, container, true, tag, null);
    }
}
