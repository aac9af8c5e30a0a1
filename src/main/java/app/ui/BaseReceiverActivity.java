/*
 * Logs each lifecycle step together with the launch source, registers a broadcast receiver that
 * closes the activity, and offers helpers that show or preload ads through AdManager's provider.
 * onCreate reads the source tag from the launching intent before it logs or registers anything, so
 * every later log line and ad request carries that tag. onDestroy unregisters the same receiver.
 * The nested ExitReceiver holds the activity weakly. On a matching intent it may log and record
 * the exit time, behind a random rate check, a count limit and a two-second gap, and it finishes
 * the activity for every matching intent.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BaseReceiverActivity extends FragmentHostActivity {

    /**
     * Built during instance initialisation from OrderRouter.TAG, this base class's simple name and
     * the runtime subclass's simple name, so each subclass logs under its own tag.
     */
    public final String logTag =
        OrderRouter.TAG +
        StringDecoder.decode("") + 
        BaseReceiverActivity.class.getSimpleName() +
        StringDecoder.decode("") + getClass().getSimpleName();

    /**
     * Assigned only by registerScreenReceiver. It stays null if registration never happened, and
     * onDestroy then skips unregistering.
     */
    public BroadcastReceiver screenReceiver;
    /**
     * Never null once onCreate has run, because a StringDecoder default replaces a missing extra.
     * It is appended to log lines and passed to the ad provider.
     */
    public String sourceTag;
    /**
     * Wall-clock millis of the last exit recorded by ExitReceiver. It starts at 0, so the first
     * exit always clears the 2000 ms gap.
     */
    private long lastExitTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the first log line and before the receiver is registered, because both use
        // this value.
        sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        if (sourceTag == null){
            sourceTag = StringDecoder.decode("");
        }

        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregisters only the receiver this instance registered, then lets the superclass tear
        // down.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.info2(logTag, StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    public void logState() {
        AppLog.info2(logTag, StringDecoder.decode("")+ sourceTag + StringDecoder.decode("") + getClass().getSimpleName());
    }

    /**
     * Does nothing when AdManager has no provider or the container is null. Otherwise it makes the
     * container visible first, so the provider's showBanner draws into a shown view, and passes
     * both trigger ids and the listener.
     */
    public void showInterstitial(String triggerId, ViewGroup adContainer, String triggerId2, AdManager.RewardAdListener listener) {
        AdManager.AdProvider provider = AdManager.getInstance(this).getAdProvider();
        if (provider != null && adContainer != null) {
            adContainer.setVisibility(View.VISIBLE);
            provider.showBanner(this, adContainer, triggerId, triggerId2, null, listener);
        }
    }
    /**
     * An empty or null slot key returns early. The parent is handed over only when the key equals
     * the native slot id in the ad settings, and the tag suffix is chosen by the same test.
     */
    public void showBannerAd(ViewGroup parent, AdManager.AdListener2 listener, String adSlotKey) {
        if (TextUtils.isEmpty(adSlotKey)){
            return;
        }
        AdManager adManager = AdManager.getInstance(this);
        AdInfo mAdSetting = adManager.getAdSettings();
        boolean useView = TextUtils.equals(adSlotKey, mAdSetting.nativeSlotId);
        adManager.getAdProvider().showAd(this, adSlotKey,
            useView ? parent:null, false,
            sourceTag + StringDecoder.decode("") + (useView ? StringDecoder.decode(""):StringDecoder.decode("")), listener, sourceTag);
    }

    /**
     * Uses the same native-slot test as showBannerAd, but passes the application context, a new
     * unattached FrameLayout for native slots, and true as the fourth argument.
     */
    public void preloadAd(String adSlotKey, AdManager.AdListener2 listener) {
        if (TextUtils.isEmpty(adSlotKey)){
            return;
        }
        AdManager adManager = AdManager.getInstance(getApplicationContext());
        AdInfo mAdSetting = adManager.getAdSettings();
        boolean useView = TextUtils.equals(adSlotKey, mAdSetting.nativeSlotId);
        adManager.getAdProvider().showWithClick(getApplicationContext(),
            adSlotKey, useView? new FrameLayout(this):null,
            true, listener, null, sourceTag + StringDecoder.decode("") + (useView ? StringDecoder.decode(""):StringDecoder.decode("")));

    }

    /**
     * The null guard means repeated calls register a receiver only once. onDestroy depends on this
     * single instance.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            screenReceiver = new ExitReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Static accessors through which ExitReceiver runs canShowAd and reads or writes lastExitTime.
     */
    public static boolean isAdAllowed(BaseReceiverActivity activity) {
        return activity.canShowAd();
    }

    public static long getLastExitTime(BaseReceiverActivity activity) {
        return activity.lastExitTime;
    }

    public static long setLastExitTime(BaseReceiverActivity activity, long value) {
        return activity.lastExitTime = value;
    }

    /**
     * Draws chance in [0, 100) on every call. It passes only when exit ads are enabled, chance is
     * at or below the rate, and the shown count is under the limit. Example: rate 30 and
     * Math.random() 0.25 give chance 25, which passes if the other two conditions hold.
     */
    private boolean canShowAd() {
        int value = AppSettings.getInstance().getExitAdRate();
        double chance = Math.random() * 100;

        return AppSettings.getInstance().isExitAdEnabled() && chance <= value
            && AppSettings.getInstance().getExitAdCount() < AppSettings.getInstance().getExitAdLimit();
    }

    /**
     * The weak reference keeps the registered receiver from holding the activity strongly.
     */
    public static class ExitReceiver extends BroadcastReceiver {
        public WeakReference<BaseReceiverActivity> activityRef;
    
        public ExitReceiver(BaseReceiverActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseReceiverActivity activity = activityRef.get();
            // If the activity has already been collected, the broadcast is ignored.
            if (activity == null) return;
    
            if (IntentChecker.isRegistrationIntentExtended(intent)) {
                // The gap must exceed 2000 ms. Example: last exit at 10,000 and now 11,500 gives
                // 1,500, so nothing is logged or stored. canShowAd still draws its random number
                // first.
                if (isAdAllowed(activity) && System.currentTimeMillis() - getLastExitTime(activity) > 2000) {
                    activity.logState();
                    setLastExitTime(activity, System.currentTimeMillis());
                }
                // Runs for every intent IntentChecker accepts, whether or not the ad and time
                // checks passed.
                activity.finish();
            }
        }
    }
}
