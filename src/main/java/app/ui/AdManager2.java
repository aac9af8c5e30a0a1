/*
 * Holds one process-wide AdCallback that the host installs through init, so the clean pages reach
 * host features through getInstance().getCallback() without knowing the host class. That callback
 * also carries its own AdConfig of slot ids and two permission flags, which last as long as that
 * callback object. Most page-facing methods on the callback are thin forwards onto the abstract
 * host methods, so a host implements each behaviour only once.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * Host bridge of the WeChat / short-video clean pages: the app installs its callback at start
 * (ResultAdManager.register) and the pages ask it for their ad slots, result pages, back handling
 * and permission state, and send it their events.
 */
public class AdManager2 {
    /**
     * Created eagerly at class load, so getInstance never returns null; the callback inside it,
     * however, stays null until init runs.
     */
    private static final AdManager2 INSTANCE = new AdManager2();

    /**
     * Set by init and read by the pages with no locking; a second init replaces it for every later
     * caller. Both getters return null before init, so callers must check.
     */
    private AdCallback callback;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * The context argument is neither kept nor used; only the callback is stored.
     */
    public void init(Context context, AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getCallback() {
        return callback;
    }

    /**
     * Reads the same field as getCallback, so both names always return the same object.
     */
    public AdCallback getAdCallback() {
        return callback;
    }

    /** Slot ids of the clean pages: entry, list (main), native and result ads. */
    public static class AdConfig {
        /**
         * Each slot id starts from a decoded constant but is a public, non-final field, so the
         * host can overwrite it after construction.
         */
        public String entryAdId = StringDecoder.decode("");
        public String mainAdId = StringDecoder.decode("");
        public String nativeAdId = StringDecoder.decode("");
        public String resultAdId = StringDecoder.decode("");
    }

    /** What the host gives the clean pages; the pages call the second group of names. */
    public abstract static class AdCallback {
        /**
         * One AdConfig per callback, made with it and never replaced; getAdConfig hands out this
         * same instance, so a change to its fields is seen by every page.
         */
        private final AdConfig adConfig = new AdConfig();
        /**
         * Both permission flags start false and only change through their setters; nothing here
         * stores them, so a new callback object starts with both false again.
         */
        private boolean permissionDenied;
        private boolean permissionNeverAsk;

        public abstract void onStatus(int status);

        public abstract AdParams getAdParams();

        /** Ad form of the slot (1 = express). */
        public abstract int getExpressId(String sid);

        public abstract void onConfig(String key, JSONObject data);

        public abstract boolean isEnabled();

        public abstract void setEnabled(boolean enabled);

        public abstract void release();

        public abstract Fragment createCompletedResultFragment(boolean fromShortVideo, String from, int source);

        public abstract Fragment createCleanResultFragment(boolean fromShortVideo, String junkName, String junkSize,
                                                           String from, int source);

        public abstract boolean onBackPressed(Fragment fragment);

        public abstract void loadResultAd(Activity activity, ViewGroup adParent, String ad, String source);

        public abstract void preloadNativeAd(Activity activity, String from, boolean fromShortVideo);

        public abstract void showNativeAd(Activity activity, String from, boolean fromShortVideo, ViewGroup adParent,
                                          View.OnClickListener adCloseListener);

        public abstract void showInterstitialAd(Activity activity, String from, boolean fromShortVideo);

        public AdConfig getAdConfig() {
            return adConfig;
        }

        /**
         * The no-junk and empty-result pages reuse the completed result page; override these
         * methods to give them their own fragment.
         */
        public Fragment createNoJunkFragment(boolean fromShortVideo, String from, int source) {
            return createCompletedResultFragment(fromShortVideo, from, source);
        }

        public Fragment createEmptyResultFragment(boolean fromShortVideo, String from, int source) {
            return createCompletedResultFragment(fromShortVideo, from, source);
        }

        /**
         * Returns exactly what the host's onBackPressed returns.
         */
        public boolean handleBackPressed(Fragment fragment) {
            return onBackPressed(fragment);
        }

        /**
         * Style and type both come from getExpressId, so for any sid getAdStyle and getAdType
         * always agree; for example, if getExpressId returns 1, both return 1.
         */
        public int getAdStyle(String sid) {
            return getExpressId(sid);
        }

        public int getAdType(String sid) {
            return getExpressId(sid);
        }

        /** An event of the clean pages, passed on as the host's config/report call. */
        public void onEvent(String event, JSONObject data) {
            onConfig(event, data);
        }

        public boolean isPermissionDenied() {
            return permissionDenied;
        }

        public void setPermissionDenied(boolean denied) {
            permissionDenied = denied;
        }

        public boolean isPermissionNeverAsk() {
            return permissionNeverAsk;
        }

        public void setPermissionNeverAsk(boolean neverAsk) {
            permissionNeverAsk = neverAsk;
        }
    }
}
