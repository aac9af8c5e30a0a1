/*
 * A CleanTask step that first checks ad settings to decide whether it may run. It then loads a
 * request for the backup ad unit and, whichever way that load ends, shows the primary ad through
 * the ad provider. When the primary ad loads, it opens GZCOrderUBAActivity through the provider's
 * launchAd. On error it launches the same activity with the backup ad if that ad is ready;
 * otherwise it records events, clears the load cooldown and moves on to the next task.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.xyz.dom.activity.GZCOrderUBAActivity;

public class OrderAdLoader extends CleanTask {

    @Override
    public boolean canProceed() {
        // Stores the result in label; an empty string means the task is skipped.
        label = checkAdAvailable();
        return !TextUtils.isEmpty(label);
    }

    @NonNull
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public void start() {
        EventTracker.trackTypedFlagEvent(StringDecoder.decode(""), false);
        String adUnit = AdManager.getInstance(context).getAdSettings().backupAdId;
        Bundle extras = new Bundle();
        int networkType = AppSettings.getInstance().getNetworkType();
        // Network type 1 is taken as Wi-Fi and passed to the request as its last flag.
        boolean isWifi = networkType == 1;
        extras.putBoolean(StringDecoder.decode(""), false);
        AdRequest request = new AdRequest(context, adUnit, StringDecoder.decode(""), extras, "", isWifi);
        new AdLoadHandler(request, resultListener, statusListener).load(false);
    }

    @Override
    public void handleSuccess(AdRequest request) {
        handleFailure(request);
    }

    @Override
    public void handleFailure(AdRequest request) {
        // The provider is captured once and reused by onError for the readiness check and the
        // launch.
        AdManager.AdProvider provider = AdManager.getInstance(context).getAdProvider();
        provider.showWithClick(context,
                AdManager.getInstance(context).getAdSettings().primaryAdId,
                new FrameLayout(context),
                true,
                new AdManager.AdListener2() {
                    @Override
                    public void onAdClicked() { AdCallbackHelper.onAdClicked(this); }

                    @Override
                    public void onAdClose() { AdCallbackHelper.onAdClose(this); }

                    @Override
                    public void onAdLoaded() {
                        EventTracker.trackValueEvent(
                                StringDecoder.decode(""),
                                AdManager.getInstance(context).getAdSettings().primaryAdId);
                        Intent intent = new Intent(context, GZCOrderUBAActivity.class);
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdManager.getInstance(context).getAdProvider()
                                .launchAd(context, GZCOrderUBAActivity.class, intent);
                    }

                    @Override
                    public void onError(String error) {
                        // Falls back to the backup ad only when the provider reports it is ready.
                        if (provider.isAdReady(AdManager.getInstance(context).getAdSettings().backupAdId)) {
                            EventTracker.trackValueEvent(
                                    StringDecoder.decode(""),
                                    AdManager.getInstance(context).getAdSettings().backupAdId);
                            Intent intent = new Intent(context, GZCOrderUBAActivity.class);
                            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            provider.launchAd(context, GZCOrderUBAActivity.class, intent);
                        } else {
                            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            // Clearing the cooldown before runNext lets the chain continue when
                            // neither ad could be shown.
                            AdLoadHandler.clearCooldown();
                            runNext();
                        }
                    }

                    @Override
                    public void onShow() { AdCallbackHelper.onShow(this); }
                },
                null,
                StringDecoder.decode(""));
    }

    // ── Check if ad is available ──

    public String checkAdAvailable() {
        AppSettings appSettings = AppSettings.getInstance();
        // adConfigs is read through the class, so this lookup runs even when getInstance returned
        // null; both results are checked below.
        AppSettings.AdConfig cfg = AppSettings.adConfigs.get(StringDecoder.decode(""));
        if (appSettings == null || cfg == null) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }
        // refresh runs before the enabled, disabled, allowed and interval checks.
        appSettings.refresh();
        if (!cfg.isEnabled()) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }
        if (appSettings.isAdDisabled()) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }
        if (!appSettings.isAdAllowed()) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }
        if (!appSettings.isIntervalPassed()) {
            AdLog.info(logTag, StringDecoder.decode(""));
            return "";
        }
        return StringDecoder.decode("");
    }
}
