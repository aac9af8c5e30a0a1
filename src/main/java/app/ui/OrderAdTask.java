package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xyz.dom.activity.GZCOrderHUCActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdTask extends CleanTask {

    private String noNetworkMessage = StringDecoder.decode("");
    private String notAllowedMessage = StringDecoder.decode("");
    private String allowedMessage = StringDecoder.decode("");

    private void openOrderActivity(final Context ctx, final Bundle eB, String adId) {
        if ((isScreenOn(context) && !AdManager.getInstance(context).getAdProvider().isActive())
                || AdManager.getInstance(ctx).getAdProvider().isForced()) {
            final Intent intent = new Intent();
            String keyOrder = StringDecoder.decode("");
            String valueOrder = StringDecoder.decode("");
            intent.putExtra(keyOrder, valueOrder);
            intent.setClass(ctx, GZCOrderHUCActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (eB != null) {
                intent.putExtras(eB);
            }
            EventTracker.trackValueEvent(StringDecoder.decode(""), adId);

            AdManager.getInstance(ctx).getAdProvider().prepare();
            AdManager.getInstance(ctx).getAdProvider().startPage(ctx, GZCOrderHUCActivity.class, intent);
        } else {
            EventTracker.trackCountedEvent(StringDecoder.decode(""), adId, StringDecoder.decode(""), 2);
            runNext();
        }
    }


    @Override
    public boolean canProceed() {
        label = resolveAdId(context);
        return !TextUtils.isEmpty(label);
    }

    @Override
    @NonNull
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public void start() {
        EventTracker.trackTypedFlagEvent(StringDecoder.decode(""), false);
        AdManager adProvider = AdManager.getInstance(context);
        String adId = AppSettings.pickUnitId(
                label,
                adProvider.getAdSettings().primaryUnitIds,
                adProvider.getAdSettings().secondaryUnitIds).first;

        boolean fromFirebase = !TextUtils.equals(adId, adProvider.getAdSettings().defaultUnitId);

        EventTracker.trackKeyedEvent(StringDecoder.decode(""), adId, StringDecoder.decode(""));

        final Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), fromFirebase);

        boolean isBackPage = AppSettings.getInstance().getBackPageMode() == 1;
        String backupId;
        if (!adProvider.isAdAllowed()) {
            AdInfo adRequest = adProvider.getAdSettings();
            backupId = isBackPage ? adRequest.backPageUnitId : adRequest.fallbackUnitId;
        } else {
            backupId = "";
        }

        AdRequest request = new AdRequest(
                context,
                adId,
                StringDecoder.decode(""),
                bundle,
                backupId,
                AppSettings.getInstance().getBackPageMode() == 1);

        AdLoadHandler adLoadHandler = new AdLoadHandler(request, resultListener, statusListener);

        adLoadHandler.load(fromFirebase);
    }


    @Override
    public void handleSuccess(AdRequest requestInfo) {

        EventTracker.trackKeyedEvent(StringDecoder.decode(""), requestInfo.getAdId(), StringDecoder.decode(""));
        runNext();
    }

    @Override
    public void handleFailure(AdRequest requestInfo) {

        EventTracker.trackKeyedEvent(StringDecoder.decode(""), requestInfo.getAdId(), StringDecoder.decode(""));
        openOrderActivity(requestInfo.getContext(), requestInfo.getExtras(), requestInfo.getAdId());
    }

    public boolean isAvailable(String adName) {
        Context context = AdManager.getContext();
        if (!NetworkUtils3.isNetworkAvailable(context)) {
            AdLog.info(logTag, StringDecoder.decode(""));
            JSONObject json = new JSONObject();
            try {
                json.put(StringDecoder.decode(""), noNetworkMessage);
                AdManager.getInstance(context).getEventListener().onEvent(StringDecoder.decode(""), json);
            } catch (JSONException e) {
            }
            return false;
        }
        //获取广告相关配置
        AppSettings.AdConfig adConfig = AppSettings.configs.get(adName);
        long currentTime = System.currentTimeMillis();
        if (currentTime < adConfig.validUntil) {
            if (adConfig.isEnabled()) {
                AdLog.info(logTag, StringDecoder.decode(""));
                // 回调广告可用
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(""), allowedMessage);
                    AdManager.getInstance(context).getEventListener().onEvent(StringDecoder.decode(""), json);
                } catch (JSONException e) {
                }
                return true;
            } else {
                AdLog.info(logTag, StringDecoder.decode(""));

                // 回调广告不可用
                JSONObject json = new JSONObject();
                try {
                    json.put(StringDecoder.decode(""), notAllowedMessage);
                    AdManager.getInstance(context).getEventListener().onEvent(StringDecoder.decode(""), json);
                } catch (JSONException e) {
                }
                return false;
            }
        }
        return false;
    }

    public String resolveAdId(Context context) {

        AppSettings appSettings = AppSettings.getInstance();

        AppSettings.AdConfig adConfig = AppSettings.configs.get(StringDecoder.decode(""));

        if (appSettings == null || adConfig == null) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }
        if (AdManager.getInstance(context).isFeatureAllowed()) {
            return "";
        }

        appSettings.refresh();
        if (!adConfig.isEnabled()) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }

        if (!AppSettings.getInstance().isUserEligible()) {
            AdLog.warn(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        }

        if (!appSettings.isAdEnabled()) {
            AdLog.debug(logTag, StringDecoder.decode(""));
            return "";
        }

        //检查冷却
        if (isInCooldown()) {
            AdLog.warn(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        }

        if (!(AppSettings.getInstance().canShowAd(context))) {
            AdLog.warn(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        }

        if (!isAvailable(StringDecoder.decode(""))) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            EventTracker.trackTypedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return "";
        }

        return StringDecoder.decode("");
    }

    public boolean isInCooldown() {
        AppSettings.AdConfig getConfig = AppSettings.configs.get(StringDecoder.decode(""));
        long lastImageTime = System.currentTimeMillis() - AppSettings.getInstance().getLastShowTime();
        return lastImageTime < getConfig.cooldownMinutes * 60 * 1000;
    }

}
