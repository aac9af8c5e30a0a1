/*
 * A CleanTask that decides whether an ad slot may run, requests an ad for it, and on failure
 * either opens GZCOrderUWActivity or moves on to the next task. canProceed must run first: it
 * stores the label from resolveLabel, which passes through a fixed order of settings, permission,
 * active, enabled, loaded, cooldown and context gates. start maps that label through the ad
 * settings and loads an ad. handleSuccess then advances with runNext, and handleFailure hands off
 * to launchOrderUw. EventTracker and AdLog record each gate and outcome along the way.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xyz.dom.activity.GZCOrderUWActivity;

public class OrderUwLauncher extends CleanTask {
    /**
     * Event tags reported when the settings or config are missing (tagPrimary) or when the config
     * is inactive (tagSecondary).
     */
    private String tagPrimary = StringDecoder.decode("");
    private String tagSecondary = StringDecoder.decode("");

    /**
     * True while less than cooldownMinutes has passed since the stored last timestamp; for
     * example, 30 minutes gives 1,800,000 ms, so a timestamp 600,000 ms old is still within the
     * cooldown. resolveLabel only calls this after it has checked that the config is non-null.
     */
    public static boolean isWithinCooldown() {
        AppSettings.AdConfig adConfig = AppSettings.configs.get(StringDecoder.decode(""));
        if (System.currentTimeMillis() - AppSettings.current().getLastTimestamp() < adConfig.cooldownMinutes * 60 * 1000) {
            return true;
        }
        return false;
    }

    private void launchOrderUw(Context context, Bundle bundle, String destLabel) {
        // By Java precedence this reads (screen on and no ad loaded) or provider blocked, so a
        // blocked provider launches the activity even with the screen off; the screen and loaded
        // checks use the task's own context, and the blocked check uses the one passed in.
        if (isScreenOn(this.context) && !AdManager.getInstance(this.context).getAdProvider().isLoaded() || AdManager.getInstance(context).getAdProvider().isBlocked()) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.setClass(context, GZCOrderUWActivity.class);
            // NEW_TASK allows the start from a non-Activity context, and NO_ANIMATION suppresses
            // the transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            EventTracker.trackValueEvent(StringDecoder.decode(""), destLabel);
            // The provider is closed first and then launches the activity with the prepared intent
            // and any copied extras.
            AdManager.getInstance(context).getAdProvider().close();
            AdManager.getInstance(context).getAdProvider().launch(context, GZCOrderUWActivity.class, intent);
        } else {
            // When no activity is launched, the outcome is counted and the chain continues with
            // the next task.
            EventTracker.trackCountedEvent(StringDecoder.decode(""), destLabel, StringDecoder.decode(""), 2);
            runNext();
        }
    }

    @Override
    public @NonNull
    String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean canProceed() {
        // Stores the label in the inherited field that start reads, so start depends on this call
        // having run first.
        label = resolveLabel(context);
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        EventTracker.trackTypedFlagEvent(StringDecoder.decode(""), false);
        AdManager adManager = AdManager.getInstance(context);
        // Only the first value of resolve's result is used; any label other than primaryTag marks
        // the request as special, and that flag goes both into the request bundle and into load.
        String newLabel = AppSettings.resolve(label, adManager.getAdSettings().primaryTag, adManager.getAdSettings().secondaryTag).first;
        boolean isSpecial = !TextUtils.equals(newLabel, adManager.getAdSettings().primaryTag);
        EventTracker.trackKeyedEvent(StringDecoder.decode(""), newLabel, StringDecoder.decode(""));
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""),
                isSpecial);
        AdRequest adRequest = new AdRequest(context, newLabel, StringDecoder.decode(""), bundle, "", false);
        new AdLoadHandler(adRequest, resultListener, statusListener).load(isSpecial);
    }

    @Override
    public void handleSuccess(AdRequest adRequest) {
        EventTracker.trackKeyedEvent(StringDecoder.decode(""), adRequest.getLabel(), StringDecoder.decode(""));
        runNext();
    }

    @Override
    public void handleFailure(AdRequest adRequest) {
        EventTracker.trackKeyedEvent(StringDecoder.decode(""), adRequest.getLabel(), StringDecoder.decode(""));
        // On failure, falls back to launchOrderUw with the request's own context, extras and
        // label.
        launchOrderUw(adRequest.getContext(), adRequest.getExtras(), adRequest.getLabel());
    }

    public String resolveLabel(Context context) {
        AppSettings appSettings = AppSettings.current();
        AppSettings.AdConfig adConfig = AppSettings.configs.get(StringDecoder.decode(""));
        // Each early return of "" makes canProceed return false; this check and the ad-permission
        // check run before refreshSettings, and the rest run after it.
        if (appSettings == null || adConfig == null) {
            AdLog.warn(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(tagPrimary, StringDecoder.decode(""));
            EventTracker.trackTypedEvent(tagPrimary, StringDecoder.decode(""));
            return "";
        }
        if (!AdManager.getInstance(context).isAdAllowed()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        }
        // Refreshing here means the active, enabled, loaded and allowed checks below run against
        // the refreshed settings.
        appSettings.refreshSettings();
        if (!adConfig.isActive()) {
            AdLog.warn(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(tagSecondary, StringDecoder.decode(""));
            EventTracker.trackTypedEvent(tagSecondary, StringDecoder.decode(""));
            return "";
        } else if (!AppSettings.current().isEnabled()) {
            AdLog.info(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        } else if (!appSettings.isLoaded()) {
            AdLog.warn(logTag, StringDecoder.decode(""));
            return "";
        } else if (isWithinCooldown()) {
            AdLog.info(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        } else if (!AppSettings.current().isAllowedOn(context)) {
            AdLog.info(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        } else {
            // Only when every gate passes is the decoded label returned; canProceed still rejects
            // it if it is empty.
            return StringDecoder.decode("");
        }
    }
}
