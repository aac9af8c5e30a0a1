/*
 * Shows an ad that is ready, either directly or inside a container view added to this activity,
 * and closes soon after. onCreate reads the ad type, id, container flag and page key from the
 * intent, registers a broadcast receiver and asks the provider to show the ad with an AdListener2.
 * onResume schedules a finish after two seconds, which onShow cancels once the ad appears; onStop
 * finishes outright. onDestroy asks the provider to load the next ad unless this instance was
 * created within a second of the last one, then clears the timer and the receiver. adType and the
 * relaunch state are static and shared by every instance.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdActivity extends Activity {
    /**
     * Holds the value from the latest onCreate of any instance; the listener and receiver read it
     * through getAdType, so a newer instance replaces it for older ones.
     */
    private static String adType;
    /**
     * Creation time in milliseconds of the previous instance, 0 before the first.
     */
    private static long lastCreateTime;
    /**
     * True when this onCreate came within 1000 ms of the previous one; onDestroy then skips
     * preloading and resets it.
     */
    private static boolean rapidRelaunch;
    private String adId;
    public BroadcastReceiver receiver;
    /**
     * Token used both to post and to remove the delayed finish.
     */
    private String timerKey = StringDecoder.decode("");
    private String pageKey;
    private boolean useContainer;
    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * Static accessors let the static nested classes read this instance's fields through their
     * weak references.
     */
    public static String getPageKey(SplashAdActivity activity) {
        return activity.pageKey;
    }

    /**
     * Example: previous create at 10000, now 10800, gives 800 < 1000, so true; at 11500 it is
     * false. lastCreateTime is updated either way, and the first create compares against 0, so it
     * is false.
     */
    private void checkRapidRelaunch(long timestamp) {
        rapidRelaunch = false;
        if (timestamp - lastCreateTime < 1000) {
            rapidRelaunch = true;
        }
        lastCreateTime = timestamp;
    }

    public static boolean isUseContainer(SplashAdActivity activity) {
        return activity.useContainer;
    }

    /**
     * Registers at most once per instance; the field keeps the receiver so onDestroy can
     * unregister it.
     */
    private void registerScreenReceiver() {
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
            receiver = new ActionReceiver(this);
            registerReceiver(receiver, intentFilter);
        }
    }

    public static String getAdType() {
        return adType;
    }

    public static String getAdId(SplashAdActivity activity) {
        return activity.adId;
    }

    public static String getTimerKey(SplashAdActivity activity) {
        return activity.timerKey;
    }

    @Override
    public void finish() {
        super.finish();
        AdLog.log(LOG_TAG, StringDecoder.decode(""));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        long timestamp = System.currentTimeMillis();
        checkRapidRelaunch(timestamp);
        
        // Missing extras leave adType, adId and pageKey null and useContainer false.
        adType = getIntent().getStringExtra(StringDecoder.decode(""));
        adId = getIntent().getStringExtra(StringDecoder.decode(""));
        useContainer = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        pageKey = getIntent().getStringExtra(StringDecoder.decode(""));
        
        registerScreenReceiver();
        
        AdManager.AdProvider adProvider = AdManager.getInstance(this).getAdProvider();
        // The ad is shown only if the provider reports adId ready; otherwise nothing appears, and
        // the two-second timer or onStop closes the activity.
        if (adProvider != null) {
            AdListener2 listener = new AdListener2(this);
            if (!useContainer) {
                if (adProvider.isAdReady(adId)) {
                    adProvider.showAd(this, adId, null, false, adType + StringDecoder.decode(""), listener, adType);
                }
            } else if (adProvider.isAdReady(adId)) {
                // Both arguments of -1 mean MATCH_PARENT, so the container covers the whole
                // content area and the ad is drawn inside it.
                FrameLayout frameLayout = new FrameLayout(this);
                addContentView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
                adProvider.showAd(this, adId, frameLayout, false, adType + StringDecoder.decode(""), listener, adType);
            }
        }
        
        adProvider.release();
    }

    @Override
    public void onDestroy() {
        // Preloads the next ad for the same id unless this instance came from a quick relaunch.
        if (!rapidRelaunch) {
            AdManager.AdProvider adProvider = AdManager.getInstance(this).getAdProvider();
            if (adProvider != null) {
                adProvider.loadAd(this.adId);
            }
        }
        MainThreadHandler.removeAllMessages(this.timerKey);
        // Reset so a later destroy preloads unless its own onCreate sets it again.
        rapidRelaunch = false;
        AdLog.log(LOG_TAG, StringDecoder.decode("") + rapidRelaunch);
        // Still null if registration never ran, in which case there is nothing to unregister.
        BroadcastReceiver broadcastReceiver = this.receiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts another finish two seconds later under timerKey; onShow and onDestroy
        // remove them.
        Runnable mTimerRunnable = this::finish;
        MainThreadHandler.postDelayedWithToken(mTimerRunnable, this.timerKey, 2000L);
    }

    /**
     * Leaving the screen ends the activity, so it never waits in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Acts only while the activity is alive, and only when the intent passes IntentChecker and the
     * current adType equals one decoded value; it then sends a JSON tracking event through the
     * manager's event listener.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        public java.lang.ref.WeakReference<SplashAdActivity> activityRef;

        @Override
        public void onReceive(Context context, Intent intent) {
            SplashAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (IntentChecker.isRegistrationIntentExtended(intent) && StringDecoder.decode("").equals(getAdType())) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdLog.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the put above succeeded, since the catch only prints the
                // stack trace.
                AdManager.getInstance(context).getEventListener().trackJsonEvent(StringDecoder.decode(""), jsonObject);
            }
        }

        public ActionReceiver(SplashAdActivity splashAdActivity) {
            activityRef = new java.lang.ref.WeakReference<>(splashAdActivity);
        }
    }

    /**
     * Relays ad callbacks to the activity it holds weakly; close and error finish it, and show
     * records counters and cancels the auto-finish.
     */
    public static class AdListener2 implements AdManager.AdCallback {
        private java.lang.ref.WeakReference<SplashAdActivity> activityRef;

        @Override
        public void onAdClicked() {
            AdCallbackHelper.notifyClicked(this);
        }

        /**
         * Closing the ad closes the activity.
         */
        @Override
        public void onAdClose() {
            SplashAdActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onAdLoaded() {
            AdCallbackHelper.notifyLoaded(this);
        }

        /**
         * For one ad type the error is counted under the ad id with a count of 1; the activity
         * finishes in every case.
         */
        @Override
        public void onError(String str) {
            SplashAdActivity activity = this.activityRef.get();
            if (activity != null) {
                if (StringDecoder.decode("").equals(getAdType())) {
                    EventTracker.trackCountedEvent(
                            StringDecoder.decode(""),
                            getAdId(activity),
                            StringDecoder.decode(""), 
                            1
                    );
                }
                activity.finish();
            }
        }

        /**
         * Records one set of counters only when the ad was not placed in a container, a second set
         * in both modes, then the last show time for one type, and finally cancels the timer.
         */
        @Override
        public void onShow() {
            SplashAdActivity activity = this.activityRef.get();
            if (activity != null) {
                // The shown count is recorded only for one page key; a null key matches nothing.
                if (StringDecoder.decode("").equals(getPageKey(activity))) {
                    AppSettings.getInstance().recordAdShown();
                }
                if (!isUseContainer(activity)) {
                    String adType = getAdType();
                    char c = 65535;
                    // adType is matched by hash and confirmed with equals; c stays 65535 when
                    // nothing matches, so no counter runs. adType is dereferenced here, so this
                    // path needs the intent to have supplied it.
                    switch (adType.hashCode()) {
                        case -1543197397:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 0;
                                break;
                            }
                            break;
                        case -1414900152:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 8;
                                break;
                            }
                            break;
                        case -1232899056:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 3;
                                break;
                            }
                            break;
                        case -781942378:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 2;
                                break;
                            }
                            break;
                        case -439292040:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 4;
                                break;
                            }
                            break;
                        case 909268114:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 1;
                                break;
                            }
                            break;
                        case 1693990529:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 11;
                                break;
                            }
                            break;
                        case 1167402108:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 9;
                                break;
                            }
                            break;
                        case 999912025:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 10;
                                break;
                            }
                            break;
                        case 26280945:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 5;
                                break;
                            }
                            break;
                        case 2064:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 6;
                                break;
                            }
                            break;
                        case 2095:
                            if (adType.equals(StringDecoder.decode(""))) {
                                c = 7;
                                break;
                            }
                            break;
                    }
                    // Example: a type with hash 2064 that equals its constant gives c = 6, which
                    // calls recordTypeF; indexes 4 and 5 share recordTypeE, and 6 and 7 share
                    // recordTypeF.
                    switch (c) {
                        case 0:
                            AppSettings.getInstance().recordTypeA();
                            break;
                        case 1:
                            AppSettings.getInstance().recordTypeB();
                            break;
                        case 2:
                            AppSettings.getInstance().recordTypeC();
                            break;
                        case 3:
                            AppSettings.getInstance().recordTypeD();
                            break;
                        case 4:
                        case 5:
                            AppSettings.getInstance().recordTypeE();
                            break;
                        case 6:
                        case 7:
                            AppSettings.getInstance().recordTypeF();
                            break;
                        case 8:
                            AppSettings.getInstance().recordTypeG();
                            break;
                        case 9:
                            AppSettings.getInstance().recordTypeH();
                            break;
                        case 10:
                            AppSettings.getInstance().recordTypeI();
                            break;
                        case 11:
                            AppSettings.getInstance().recordTypeJ();
                            break;
                    }
                }
                // Runs in both modes, so one show can raise a TypeX counter above and a show
                // counter here; for example, hash 2064 gives c = 0, which calls recordShow.
                String adType = getAdType();
                char c = 65535;
                switch (adType.hashCode()) {
                    case -1232899056:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 4;
                            break;
                        }
                        break;
                    case -439292040:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 999912025:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 5;
                            break;
                        }
                        break;
                    case 26280945:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 3;
                            break;
                        }
                        break;
                    case 2064:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 0;
                            break;
                        }
                        break;
                    case 2095:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1167402108:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 6;
                            break;
                        }
                        break;
                    case 1693990529:
                        if (adType.equals(StringDecoder.decode(""))) {
                            c = 7;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                    case 1:
                        AppSettings.getInstance().recordShow();
                        break;
                    case 2:
                    case 3:
                        AppSettings.getInstance().recordPrimaryShow();
                        break;
                    case 4:
                        AppSettings.getInstance().recordFirstShow();
                        break;
                    case 5:
                        AppSettings.getInstance().recordSecondShow();
                        break;
                    case 6:
                        AppSettings.getInstance().recordOpenCount();
                        break;
                    // This type also sends a keyed event carrying the ad id.
                    case 7:
                        AppSettings.getInstance().recordLaunchShow();
                        EventTracker.trackKeyedEvent(
                                StringDecoder.decode(""),
                                getAdId(activity),
                                StringDecoder.decode("")
                        );
                        break;
                }
                if (StringDecoder.decode("").equals(getAdType())) {
                    AppSettings.getInstance().recordLastShowTime(System.currentTimeMillis());
                }
                // Cancels the two-second finish, so a shown ad stays until it is closed or the
                // activity stops.
                MainThreadHandler.removeAllMessages(getTimerKey(activity));
            }
        }

        public AdListener2(SplashAdActivity splashAdActivity) {
            this.activityRef = new java.lang.ref.WeakReference<>(splashAdActivity);
        }
    }

}
