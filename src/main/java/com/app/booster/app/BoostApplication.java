/*
 * Handles process start-up and the global ad gate. onCreate sets the static instance and
 * initialises the settings store, main thread handler, thread utilities and risk config, in that
 * order. It starts the SDKs only if consent was recorded earlier; otherwise initSdks runs when the
 * user agrees. isAdAllowed combines the SDKs having started in this process, the stored consent,
 * and the risk state held by AdPrefetcher.
 */
package com.app.booster.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.milavia.ad.sdk.FunAdConfig;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import app.ui.AdPrefetcher;
import app.ui.EventReporter3;
import app.ui.LockScreenAdSetup;
import app.ui.LockScreenService;
import app.ui.MainThreadHandler;
import app.ui.RemoteConfig4;
import app.ui.ResultAdManager;
import app.ui.StringDecoder;
import app.ui.RiskConfigLoader;
import app.ui.ThreadUtils;

/**
 * The application: keeps the process-wide instance, the privacy consent and the ad state.
 * Until the user agrees to the privacy terms (SplashActivity's consent dialog) the app
 * runs in its plain mode: no ad SDKs, features that lead to ads suppressed.
 */
public class BoostApplication extends Application {

    private static final String PREFS_NAME = "boost_app";
    private static final String KEY_CONSENT = "privacy_agreed";

    /**
     * Set in onCreate, and null before that, which refreshAdState treats as suppressed.
     */
    private static BoostApplication instance;
    // set once initSdks() has started the ad and report SDKs in this process
    private static volatile boolean sdksReady;

    private final AidParams aidParams = new AidParams();

    public static BoostApplication getInstance() {
        return instance;
    }

    /**
     * Reads the ad state again: true while ads and the features leading to them are suppressed,
     * which is as long as the user has not agreed to the privacy terms.
     */
    public static boolean refreshAdState() {
        // Tests run in order: no instance yet, no stored consent, then the risk state. Any one of
        // them makes the result true.
        return instance == null || instance.shouldConceal() || isRiskFlagged();
    }

    /**
     * The last risk query (AdNetworkCheck.checkAndReport) did not pass the device: it stores whether the
     * answer's device type and duplicate count were within the SDK-control rule's limits.
     */
    private static boolean isRiskFlagged() {
        AdPrefetcher prefetcher = AdPrefetcher.getInstance();
        // Before any risk check has run this is false, so it adds no suppression until a check has
        // completed.
        return prefetcher.isRiskChecked() && !prefetcher.isAbnormalFlag();
    }

    /** True when ads may be requested and shown: the SDKs were started after the consent (the callers' isRestricted, which Context already names). */
    public static boolean isAdAllowed() {
        // Both conditions are needed. Stored consent alone is not enough until initSdks has run in
        // this process, and a later risk result turns ads off again even with the SDKs running.
        return sdksReady && !refreshAdState();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the init calls below can use getInstance.
        instance = this;
        // the app's settings store (AppPrefs2 reads it): its one init, before anything reads a rule or a setting
        AdPrefetcher.init(this);
        MainThreadHandler.init();
        ThreadUtils.initialize();
        RiskConfigLoader.initialize();
        // A user who agreed earlier gets the SDKs on every start, while a new user waits for
        // initSdks to be called after consent.
        if (!shouldConceal()) {
            initSdks();
        }
    }

    /** Privacy consent is still needed: the user has not agreed yet. */
    public boolean shouldConceal() {
        // A missing key defaults to false, so a fresh install needs consent.
        return !prefs().getBoolean(KEY_CONSENT, false);
    }

    /** Called once the user agreed: records the consent and starts the SDKs that need it. */
    public void initSdks() {
        // Consent is stored before the guard, so a repeat call still records it, while the SDK
        // start below runs at most once per process.
        prefs().edit().putBoolean(KEY_CONSENT, true).apply();
        if (sdksReady) {
            return;
        }
        // Set before the SDK calls, so the flag means they were started, not that they succeeded.
        sdksReady = true;
        // the ad mediation core: every slot id is a hidden (empty) string, so one native placement serves them all
        FunAdConfig adConfig = new FunAdConfig();
        adConfig.addPid(StringDecoder.decode(""), new Ssp.Pid(Ssp.TYPE_HW, Ssp.Pid.TYPE_NATIVE, StringDecoder.decode("")));
        FunAdSdk.init(adConfig);
        EventReporter3.initialize(this);
        RemoteConfig4.init(this);
        LockScreenAdSetup.init(this);
        // watches the screen for the lock pages LockScreenAdSetup's callback allows
        LockScreenService.start(this);
        ResultAdManager.register(this);
    }

    public AidParams getAidParams() {
        return aidParams;
    }

    private SharedPreferences prefs() {
        // Looked up by name each time, giving the same preferences file, private to this app.
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }

    /** Advertising ids of the device; the OAID stays empty where no id provider answers. */
    public static class AidParams {
        /**
         * Always the empty string, so getOaid never returns null.
         */
        private final String oaid = "";

        public String getOaid() {
            return oaid;
        }
    }
}
