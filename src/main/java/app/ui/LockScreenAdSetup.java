/*
 * Connects the app's ad rules to AdManager at startup. init stores the scene keys, configures the
 * manager and installs a single AdCallback for the manager to consult. The gate methods decide
 * whether lock-saver, medium or recharge ads may appear. They combine a cooldown since the last ad
 * of any kind, per-placement hour thresholds read from SettingsStore2, preference flags and a
 * shared check interval. Other callbacks build request parameters from RiskPolicy rules, render
 * native and banner ads into caller containers, launch cleaning screens through the splash
 * activity and route analytics events.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.module.screen.LockScreenAdView;
import com.app.booster.module.screen.LockScreenImgAdView;
import com.app.booster.module.screen.NewStyleLockAdView;
import com.app.booster.ui.activity.GZCBatterySaverActivity;
import com.app.booster.ui.activity.GZCCleanActivity;
import com.app.booster.ui.activity.GZCCpuCoolActivity;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCSplashActivity;
import com.fl.ad.FLAdLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * All members are static, so callers use init directly without creating an instance.
 */
public class LockScreenAdSetup {

    public static final String defaultKey = StringDecoder.decode("");

    /**
     * Must run before AdManager consults the callback, because the scene fields and the callback
     * are only set here; the application is also captured for launching activities and saving
     * usage later.
     */
    public static void init(Application application) {
        // 配置广告场景
        AdManager.sceneNative = StringDecoder.decode("");
        // The scene fields are read back by showNativeAd, where sceneLock picks both the width
        // rule and the refresh renderer.
        AdManager.sceneBanner = StringDecoder.decode("");
        AdManager.sceneSplash = StringDecoder.decode("");
        AdManager.sceneRefresh = StringDecoder.decode("");
        AdManager.sceneLock = StringDecoder.decode("");
        AdManager.sceneRecharge = StringDecoder.decode("");
        AdManager.sceneFull = StringDecoder.decode("");

        AdManager.configure(false, false);

        // The anonymous callback is the one place where the app's policy classes (RiskPolicy,
        // BoostPrefs, SettingsStore2) reach AdManager.
        AdManager.getInstance(application).setCallback(new AdManager.AdCallback() {
            @Override
            public boolean shouldShowLockSaver(Context context) {
                // The first gate is a shared cooldown measured from the last ad of any kind. For
                // example, cooldownMinutes 5 gives 300000 ms, so an ad shown 4 minutes ago blocks
                // this one.
                RiskPolicy.RiskRule profile = RiskPolicy.getRule(AdConfig3.AdPlacement.LOCK_SAVER_RISK);
                // The value is a Long that gets unboxed in the subtraction, so a null here would
                // throw instead of returning false.
                Long lastInteraction = AppSettings.getInstance().getLastAdShowTime();
                long timeSinceInteraction = System.currentTimeMillis() - lastInteraction;
                long cooldownMs = profile.cooldownMinutes * 60 * 1000;

                if (timeSinceInteraction < cooldownMs) {
                    return false;
                }


                long lastShown = SettingsStore2.getInstance(context).getLastLockSaverShowTime();

                // Integer division truncates to whole hours. 5 h 59 min counts as 5, so a
                // threshold of 6 is not yet met.
                long hoursSinceShown = (System.currentTimeMillis() - lastShown) / 3600000L;
                boolean hoursPassed = hoursSinceShown >= profile.thresholdHours;

                // The two-hour clean guard only applies when onboarding is done. Before that, a
                // recent clean does not block the ad.
                if (BoostPrefs.isLockSaverRiskAllowed() && hoursPassed && BoostPrefs.isOnboardingDone()) {
                    long timeSinceCleaning = System.currentTimeMillis() - BoostPrefs.getLastCleanTime();
                    // 2 * 60 * 60 * 1000 = 7200000 ms. A clean 90 minutes ago (5400000 ms)
                    // suppresses the ad.
                    if (timeSinceCleaning < 2 * 60 * 60 * 1000L) {
                        return false;
                    }
                }

                if (Logger3.enabled) {
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + hoursPassed + StringDecoder.decode("") + profile.thresholdHours);
                }

                // Returns true only when all of these hold: the preference flag is on, the shared
                // interval since any of the three placements has expired, and this placement's own
                // hour threshold is met.
                if (BoostPrefs.isLockSaverRiskAllowed()){
                    if (isIntervalExpired(context)){
                        if (hoursPassed){
                            return true;
                        }
                    }
                }

                return false;
            }

            @Override
            public boolean rollRandomChance(Context context) {
                RiskPolicy.RiskRule profile = RiskPolicy.getRule(AdConfig3.AdPlacement.LOCK_SAVER_RISK);
                // The rule's randomPercent is a percentage chance; zero or negative values disable
                // the roll outright.
                int chance = profile.randomPercent;

                if (chance == 0){
                    return false;
                }
                if (chance < 0){
                    return false;
                }

                Random random = new Random();
                // nextInt(100) + 1 yields 1 to 100, so chance 30 succeeds for 1..30, a 30% rate,
                // and any chance of 100 or more always succeeds.
                int randomNumber = random.nextInt(100) + 1;

                if (Logger3.enabled) {
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + chance + StringDecoder.decode("") + randomNumber);
                }

                return randomNumber <= chance;
            }

            @Override
            public boolean rollLockChance(Context context) {
                RiskPolicy.RiskRule profile = RiskPolicy.getRule(AdConfig3.AdPlacement.LOCK_SAVER_RISK);
                // Same roll as rollRandomChance but driven by secondaryRandomPercent, so the two
                // chances can be tuned separately on one rule.
                int chance = profile.secondaryRandomPercent;

                if (chance == 0){
                    return false;
                }
                if (chance <= 0){
                    return false;
                }

                Random random = new Random();
                int randomNumber = random.nextInt(100) + 1;

                if (Logger3.enabled) {
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + chance + StringDecoder.decode("") + randomNumber);
                }

                return randomNumber <= chance;
            }

            @Override
            public boolean shouldShowMedium(Context context) {
                // Same steps as shouldShowLockSaver, but with the MEDIUM_RISK rule, the medium
                // show time and the medium preference flag. The shared interval check still looks
                // at all three show times.
                RiskPolicy.RiskRule profile = RiskPolicy.getRule(AdConfig3.AdPlacement.MEDIUM_RISK);
                Long lastInteraction = AppSettings.getInstance().getLastAdShowTime();
                long timeSinceInteraction = System.currentTimeMillis() - lastInteraction;
                long cooldownMs = profile.cooldownMinutes * 60 * 1000;

                if (timeSinceInteraction < cooldownMs) {
                    return false;
                }


                long lastShown = SettingsStore2.getInstance(context).getLastMediumShowTime();

                long hoursSinceShown = (System.currentTimeMillis() - lastShown) / 3600000L;
                boolean hoursPassed = hoursSinceShown >= profile.thresholdHours;

                if (BoostPrefs.isMediumRiskAllowed() && hoursPassed && BoostPrefs.isOnboardingDone()) {
                    long timeSinceCleaning = System.currentTimeMillis() - BoostPrefs.getLastCleanTime();
                    if (timeSinceCleaning < 2 * 60 * 60 * 1000L) {
                        return false;
                    }
                }

                if (Logger3.enabled) {
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + hoursPassed + StringDecoder.decode("") + profile.thresholdHours);
                }

                if (BoostPrefs.isMediumRiskAllowed()){
                    if (isIntervalExpired(context)){
                        if (hoursPassed){
                            return true;
                        }
                    }
                }

                return false;
            }

            @Override
            public boolean shouldShowRecharge(Context context) {
                // Recharge uses the same cooldown and hour threshold but skips the clean guard and
                // the shared interval.
                RiskPolicy.RiskRule profile = RiskPolicy.getRule(AdConfig3.AdPlacement.RECHARGE_SCREEN_SAVER);
                Long lastInteraction = AppSettings.getInstance().getLastAdShowTime();
                long timeSinceInteraction = System.currentTimeMillis() - lastInteraction;
                long cooldownMs = profile.cooldownMinutes * 60 * 1000;

                if (timeSinceInteraction < cooldownMs) {
                    return false;
                }


                long lastShown = SettingsStore2.getInstance(context).getLastRechargeShowTime();

                long hoursSinceShown = (System.currentTimeMillis() - lastShown) / 3600000L;
                boolean hoursPassed = hoursSinceShown >= profile.thresholdHours;

                // Gated on the lock-saver preference flag, not a recharge-specific one, together
                // with the rule's checkFallback and checkCondition results.
                if (BoostPrefs.isLockSaverRiskAllowed() && profile.checkFallback()){
                    if (hoursPassed){
                        if (profile.checkCondition()){
                            return true;
                        }
                    }
                }

                return false;
            }

            @Override
            public Map getParams() {
                // Three entries: the network keys of the lock-saver and medium rules, plus the
                // current refreshAdState value.
                Map params = new HashMap<>();
                params.put(StringDecoder.decode(""),  RiskPolicy.getRule(AdConfig3.AdPlacement.LOCK_SAVER_RISK).networkKey);
                params.put(StringDecoder.decode(""), RiskPolicy.getRule(AdConfig3.AdPlacement.MEDIUM_RISK).networkKey);
                params.put(StringDecoder.decode(""), BoostApplication.refreshAdState());
                return params;
            }

            @Override
            public AdShowParams getShowParams(String adType) {
                // Ad types missing from AdSlotMap give null, so callers must handle a null result.
                if (!AdConfig3.AdSlotMap.containsKey(adType)){
                    return null;
                }
                // The ad type maps to a placement whose rule supplies the ad unit id, the
                // checkCondition result and the bid floor for the show parameters.
                RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.AdSlotMap.get(adType));
                AdShowParams params = new AdShowParams();
                params.setPlacement(rule.adUnitId);
                params.setSourceName(rule.checkCondition());
                params.setWeight(rule.bidFloor);
                return params;
            }

            @Override
            public boolean isRestricted() {
                // Passes through the result of isAdAllowed unchanged.
                return BoostApplication.isAdAllowed();
            }

            @Override
            public boolean isSdkBlocked() {
                return AdNetworkCheck.isSdkBlocked();
            }

            @Override
            public void loadFallbackAd(Context context, ViewGroup view, AdManager.AdViewListener listener) {
                // The context argument is not passed on; AdLoadRouter gets only the target view
                // and listener.
                AdLoadRouter.showInto(view, listener);
            }

            @Override
            public void showNativeAd(Activity activity, ViewGroup container, String key, String source, AdManager.AdViewListener listener) {
                // With no container the method returns without calling the listener, so no load or
                // failure event is reported.
                if (container == null) {
                    return;
                }

                // Width stays 0 for keys matching none of the three cases below.
                int width = 0;

                if (AdManager.sceneLock.equals(key)) {
                    // For the lock scene this is the container's measured width, which is 0 if
                    // layout has not happened yet.
                    width = container.getWidth();
                } else if (StringDecoder.decode("").equals(key)) {
                    width = AdConfig2.getScreenWidth();
                } else if (StringDecoder.decode("").equals(key)) {
                    // 85% of screen width, truncated by the int cast. A 1080-px screen gives 918.
                    width = (int) (AdConfig2.getScreenWidth() * 0.85);
                }

                // The computed width is passed to setExpressHeight, and the key and source become
                // the loader's sid and channel.
                FLAdLoader fLAdLoader = new FLAdLoader.Builder(activity).setExpressHeight(width).setSid(key).setChannel(source).build();

                fLAdLoader.setCallback(new AdListenerAdapter() {
                    // The flag is per load, so the listener hears at most one failure even if the
                    // loader reports several. The other events are forwarded every time.
                    private final AtomicBoolean isFailed = new AtomicBoolean(false);
                    @Override
                    public void onAdLoaded(boolean isCache) {
                        super.onAdLoaded(isCache);

                        if (listener !=null){
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailed(AdError error) {
                        super.onAdFailed(error);

                        if(listener !=null && !isFailed.get()){
                            isFailed.set(true);
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        if (listener!=null)listener.onAdClicked();

                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        if (listener!=null)listener.onAdShown();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (listener!=null)listener.onAdClosed();
                    }
                });

                // Rendering is chosen by source first. One source value always gets
                // NewStyleLockAdView; otherwise the lock scene uses the refresh path and
                // everything else gets LockScreenAdView.
                if (StringDecoder.decode("").equals(source)) {
                    fLAdLoader.loadAndShow(activity, container, new AdViewContainer(new NewStyleLockAdView(activity)));
                } else {
                    if (AdManager.sceneLock.equals(key)) {
                        // The refresh path takes a factory, so a fresh LockScreenImgAdView can be
                        // built for each refreshed ad, along with the MINI_RENDERED_LEVEL rule.
                        fLAdLoader.showRefreshAd(activity, container, () -> new AdViewContainer(new LockScreenImgAdView(activity)), RiskPolicy.getRule(AdConfig3.AdPlacement.MINI_RENDERED_LEVEL));
                    } else {
                        fLAdLoader.loadAndShow(activity, container, new AdViewContainer(new LockScreenAdView(activity)));
                    }
                }


            }

            @Override
            public void showBannerAd(@NonNull Activity activity, String slotKey, ViewGroup container, boolean showClose, String source) {
                // A null container means nothing is shown and no error is raised.
                if (container != null) {
                      AutoRefreshAdView adContainer = new AutoRefreshAdView(activity);

                    // Existing children are removed so the new AutoRefreshAdView is the
                    // container's only child when the banner loads.
                    if (container.getChildCount()>0) {
                        container.removeAllViews();
                    }

                    container.addView(adContainer);

                    AdManagerHolder.getInstance().showBanner(activity,adContainer,slotKey,source);
                }
            }

            @Override
            public void showRefreshBanner(Context context, ViewGroup container, String adName, String key, boolean showClose, AdManager.AdViewListener listener) {


                AutoRefreshAdView adView = null;

                // Only the first child is checked. If it is another view type, a new
                // AutoRefreshAdView is appended beside the existing children rather than replacing
                // them.
                if (container.getChildCount() > 0){
                    View view = container.getChildAt(0);
                    if (view instanceof AutoRefreshAdView){
                        adView = (AutoRefreshAdView) view;
                        // Reusing the existing view after reset keeps one banner view per
                        // container across repeated calls.
                        adView.reset();
                    }
                }


                if (adView == null){
                    adView = new AutoRefreshAdView(context);
                    container.addView(adView);
                }


                AdManagerHolder.getInstance().showRefresh(context, adName, adView,showClose, key, new AdListener2() {
                    // As in showNativeAd, repeated errors reach the listener only once per call.
                    // The other events pass through each time.
                    private final AtomicBoolean isFailed = new AtomicBoolean(false);


                    @Override
                    public void onAdLoaded() {
                        if (listener !=null){
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdError(String error) {
                        if(listener !=null && !isFailed.get()){
                            isFailed.set(true);
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (listener!=null)listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        if (listener !=null){
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (listener!=null)listener.onAdClosed();
                    }
                });
            }

            @Override
            public AdParams getAdParams(String slotKey) {
                // Unknown slot keys return null, like getShowParams.
                if (!AdConfig3.AdSlotMap.containsKey(slotKey)) {
                    return null;
                }

                RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.AdSlotMap.get(slotKey));

                // Copies every rule field the AdParams fields take. The rule's thresholdHours
                // becomes refreshInterval, so one rule value serves both the show gate and this
                // parameter.
                AdParams p = new AdParams(rule.checkCondition());
                p.priority         = rule.priority;
                p.timeout         = rule.timeout;
                p.networkId     = rule.networkKey;
                p.slotId       = rule.slotKey;
                p.placementKey    = rule.placementName;
                p.groupId       = rule.adUnitId;
                p.maxCount      = rule.maxCount;
                p.refreshInterval       = rule.thresholdHours;
                p.cacheTtl        = rule.cacheTtl;
                p.retryLimit         = rule.retryCount;
                p.retryDelay      = rule.retryWait;
                p.extra        = rule.pageSize;
                p.weight     = rule.dataSource;
                p.label       = rule.alias;
                return p;
            }

            @Override
            public boolean isAdReady(String adName) {
                return AdManagerHolder.getInstance().isReady(adName);
            }

            @Override
            public void preloadAd(String adName) {
                AdManagerHolder.getInstance().loadAd(adName);
            }

            @Override
            public boolean isTopActivity(ComponentName activity) {
                // Delegates to ActivityStack, which keeps track of the activity stack.
                return ActivityStack.getInstance().isTopActivity(activity);
            }

            @Override
            public void showExitDialog(Activity activity) {
                ConfirmDialog dialog = new ConfirmDialog(activity);
                // Confirm is a no-op; only closing the dialog finishes the activity.
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void close() {
                        activity.finish();
                    }
                });
                dialog.show();
            }

            @Override
            public void launchShortcut(CleanAction action) {
                try {
                    // Shortcuts do nothing while the launch count is zero.
                    if (AppConfig.getInstance().getLaunchCount() == 0) {
                        return;
                    }
                    Intent intent = null;
                    if (action == CleanAction.MEM_BOOST) {
                        // Each supported action starts the splash activity and nests the real
                        // target intent inside it as an extra, so the target opens after the
                        // splash.
                        intent = new Intent(application, GZCSplashActivity.class);
                        Intent mainIntent = new Intent(application, GZCMemBoostActivity.class);
                        mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), mainIntent);
                        // FLAG_ACTIVITY_NEW_TASK is required because the launch uses the
                        // application context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (action == CleanAction.CPU_COOL) {
                        intent = new Intent(application, GZCSplashActivity.class);
                        Intent mainIntent = new Intent(application, GZCCpuCoolActivity.class);
                        mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), mainIntent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (action == CleanAction.BATTERY_SAVER) {
                        intent = new Intent(application, GZCSplashActivity.class);
                        Intent mainIntent = new Intent(application, GZCBatterySaverActivity.class);
                        mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), mainIntent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else if (action == CleanAction.TRASH_CLEAN) {
                        intent = new Intent(application, GZCSplashActivity.class);
                        Intent mainIntent = new Intent(application, GZCCleanActivity.class);
                        mainIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), mainIntent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        return;
                    }
                    application.startActivity(intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void launchActivity(@NonNull Context context, @NonNull Class<?> cls, @NonNull Intent action) {
                // Logs the context, the target class's simple name and the intent before handing
                // the launch to ActivityLauncher.
                AppLogger.verbose(StringDecoder.decode(""),
                        StringDecoder.decode("") + context +
                                StringDecoder.decode("") + cls.getSimpleName() + StringDecoder.decode("") + action);
                ActivityLauncher.getInstance().startActivity(context, cls, action);

            }

            @Override
            public boolean isOnboardingDone() {
                return BoostPrefs.isOnboardingDone();
            }

            @Override
            public void reportEvent(Context context, String event, JSONObject jSONObject) {
                // Two specific events also go to MobclickAgent with the current time in
                // milliseconds as their only attribute.
                if (event.equals(StringDecoder.decode(""))) {
                    MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.decode(""), Collections.singletonMap(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis())));
                } else if (event.equals(StringDecoder.decode(""))) {
                    MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.decode(""), Collections.singletonMap(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis())));
                }

                // Every event, including the two above, is forwarded to AdLoaderHub along with its
                // JSON payload.
                AdLoaderHub.getInstance(context.getApplicationContext()).sendEvent(event, jSONObject);

                // Only two event names increase the stored counter, which persists through
                // AppPrefs2.
                if (event.equals(StringDecoder.decode("")) || event.equals(StringDecoder.decode(""))) {
                    AppPrefs2.getInstance().setEventCount(AppPrefs2.getInstance().getEventCount() + 1);
                }

                // The counter is checked after every event, not only those that increment it.
                // While it stays at 1, each later event sends the first alert again, and from 4
                // upward no alert is sent.
                if (AppPrefs2.getInstance().getEventCount() == 1) {
                    Alerts.getInstance().sendAlert(StringDecoder.decode(""));
                } else if (AppPrefs2.getInstance().getEventCount() == 2) {
                    Alerts.getInstance().sendAlert(StringDecoder.decode(""));
                } else if (AppPrefs2.getInstance().getEventCount() == 3) {
                    Alerts.getInstance().sendAlert(StringDecoder.decode(""));
                }
            }

            @Override
            public Fragment createCleanFragment() {
                // The returned fragment gets fixed arguments: four booleans, one decoded string,
                // two zeros and nulls for the rest.
                return NewsFragment.newInstance(
                        true,
                        true,
                        false,
                        false,
                        null,
                        null,
                        null,
                        StringDecoder.decode(""),
                        0,
                        null,
                        0
                );            }

            @Override
            public void saveUsage(Context context, String event, String value) {
                // Usage goes through the application context, so an activity passed here is not
                // held by AdLoaderHub through this call.
                AdLoaderHub.getInstance(context.getApplicationContext()).saveEvent(event, value);

            }

            @Override
            public void flushUsage(Context context) {
                // Writes out whatever saveUsage has queued in AdLoaderHub.
                AdLoaderHub.getInstance(context.getApplicationContext()).flush();
            }

            @Override
            public void onSkipAction(boolean actionInterstitial) {
                // Nothing is recorded when the skip came from an interstitial action.
                if (actionInterstitial){
                    return;
                }

                // Exactly one usage value is saved. The first branch needs both preference flags
                // plus the recharge rule's checkFallback; otherwise the data-saver flag decides
                // between the other two.
                if (BoostPrefs.isMediumRiskAllowed()&&BoostPrefs.isLockSaverRiskAllowed() && RiskPolicy.getRule(AdConfig3.AdPlacement.RECHARGE_SCREEN_SAVER).checkFallback()){
                    Logger3.debug(StringDecoder.decode(""),StringDecoder.decode(""));
                    // The captured application is used as the context instead of any activity.
                    saveUsage(application,StringDecoder.decode(""),StringDecoder.decode(""));
                }else if (BoostPrefs.isDataSaverEnabled()){
                    Logger3.debug(StringDecoder.decode(""),StringDecoder.decode(""));
                    saveUsage(application,StringDecoder.decode(""),StringDecoder.decode(""));
                }else {
                    Logger3.debug(StringDecoder.decode(""),StringDecoder.decode(""));
                    saveUsage(application,StringDecoder.decode(""),StringDecoder.decode(""));
                }
            }

            private long getCheckInterval() {
                // Converts the policy's minutes to milliseconds. For example, 30 minutes gives
                // 1800000.
                return RiskPolicy.getCheckIntervalMinutes() * 60 * 1000;
            }

            // True when the check interval has passed since the latest of the three show times.
            private boolean isIntervalExpired(Context context) {


                long lastRecharge = SettingsStore2.getInstance(context).getLastRechargeShowTime();
                long lastLockSaver = SettingsStore2.getInstance(context).getLastLockSaverShowTime();
                long lastMedium = SettingsStore2.getInstance(context).getLastMediumShowTime();

                long interval = getCheckInterval();

                long diff = 0;

                // The branch gives the maximum of the three show times. For recharge 1000, lock
                // 500 and medium 2000, it picks max(1000, 2000) = 2000.
                if (lastRecharge > lastLockSaver){
                    diff = Math.max(lastRecharge,lastMedium);
                }else {
                    diff = Math.max(lastLockSaver,lastMedium);
                }

                long currentTime = System.currentTimeMillis();
                // The comparison is strict, so when exactly the interval has passed the method
                // still returns false.
                if (currentTime - diff > interval) {
                    return true;
                }
                return false;
            }
        });
    }
}
