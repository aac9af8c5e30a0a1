/*
 * Runs the launch splash screen: it waits for consent, then tries to show one splash ad and
 * possibly a backup ad, and then hands off to the main screen or to a target screen picked by the
 * launch action. Control moves through delayed messages on TimeoutHandler. MSG_CHECK_AD decides
 * whether to wait, MSG_COUNTDOWN polls for a loaded ad, MSG_RETRY_AD shows the backup, and
 * MSG_SKIP_TIMEOUT ends the screen. The two ad listeners reschedule or cancel MSG_SKIP_TIMEOUT as
 * ads load, show, get clicked or close. Every exit path goes through proceedOnce, whose atomic
 * flag lets navigation and finish() run once per instance.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCBatterySaverActivity;
import com.app.booster.ui.activity.GZCCpuCoolActivity;
import com.app.booster.ui.activity.GZCMainActivity;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCSecurityScanActivity;
import com.fire.phoenix.FirePhoenix;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Holds shared per-launch state (placement, click flag, elapsed time) that the handler and both
 * listeners read and write on the main thread.
 */
public class SplashActivity extends BaseActivity {

    // --- Fields, constants & keys ---
    private int[] adSourceWeights = {100, 0, 0};
    /**
     * Static, so it outlives any one instance; onCreate resets it to false, and either listener's
     * onAdShow sets it.
     */
    public static boolean adShown;
    /**
     * Set only when the countdown gives up waiting for an ad; reset in onCreate like adShown.
     */
    public static boolean timedOut;
    private static final String ACTION_MEM_BOOST;
    public static final String ACTION_OPEN_MAIN, ACTION_SPLASH, LOG_TAG;
    public static final String EXTRA_LAUNCH_INTENT;

    // Timing and limit constants
    private static final int MAX_SHOW_COUNT = 2;
    /**
     * The countdown adds 1000 per tick and gives up when elapsedMs reaches this, so with no ad it
     * stops on the fourth tick, about four seconds after the countdown starts.
     */
    private static final long AD_WAIT_MS = 4_000L;
    /**
     * The four MSG_ values only need to be distinct, because handleMessage dispatches on them and
     * removeMessages cancels by them.
     */
    private static final int MSG_CHECK_AD = 0x1D;
    private static final int MSG_SKIP_TIMEOUT = 0x1E;
    private static final int MSG_COUNTDOWN = 0x1F;
    private static final int MSG_RETRY_AD = 0x20;

    // Statistics keys
    private static final String STAT_CATEGORY = StringDecoder.decode("");
    private static final String EVENT_SPLASH_SHOW = StringDecoder.decode("");
    private static final String EVENT_SPLASH_SKIP = StringDecoder.decode("");

    private static final String ACTION_SECURITY_SCAN, ACTION_CPU_COOL,
            ACTION_BATTERY_SAVER;

    // --- State fields ---
    public static String launchTime;
    /**
     * A static nested Handler with a weak reference, so messages still queued after the activity
     * ends do not keep it alive; onDestroy also clears the queue.
     */
    private final TimeoutHandler handler = new TimeoutHandler(this);
    /**
     * Guards proceedOnce: getAndSet lets only the first caller among skip timeout, countdown
     * timeout, retry failure and onResume launch anything.
     */
    private final AtomicBoolean launched = new AtomicBoolean(false);
    private AutoRefreshAdView adView;
    private RiskPolicy.RiskRule splashRiskAd;
    /**
     * Set by either listener's onAdClick. It stops onAdClose from ending the splash and makes
     * onResume call proceedOnce when the user comes back.
     */
    private boolean adClicked;
    /**
     * Grows by 1000 on each countdown tick and is compared with AD_WAIT_MS.
     */
    private long elapsedMs;
    private SplashAdListener adListener = new SplashAdListener(this);
    private MainAdListener mainAdListener = new MainAdListener(this);
    /**
     * Chosen in checkAdAvailability and used for loading, showing and, in onDestroy, destroying
     * the primary ad.
     */
    private String adPlacement = "";

    static {
        ACTION_MEM_BOOST = StringDecoder.decode("");
        EXTRA_LAUNCH_INTENT = StringDecoder.decode("");
        ACTION_BATTERY_SAVER = StringDecoder.decode("");
        ACTION_CPU_COOL = StringDecoder.decode("");
        ACTION_SECURITY_SCAN = StringDecoder.decode("");
        ACTION_OPEN_MAIN = StringDecoder.decode("");
        ACTION_SPLASH = StringDecoder.decode("");
        LOG_TAG = StringDecoder.decode("");
    }

    /**
     * Builds the launch sequence (main activity -> target activity).
     */
    private Intent[] buildIntents(Class<?> targetActivity) {
        // The main intent goes first, so the target activity sits above it and going back from the
        // target lands on the main screen.
        Intent launcherIntent = buildMainIntent();
        Intent targetIntent = new Intent(this, targetActivity);
        targetIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        return new Intent[]{launcherIntent, targetIntent};
    }

    /**
     * Builds the main activity intent (a deep string of flags).
     */
    private Intent buildMainIntent() {
        // Which flags are set depends on the SDK level and on BoostApplication.refreshAdState().
        // The same flag set is repeated in buildActionIntent.
        Intent intent = new Intent(this, GZCMainActivity.class);
        if (Build.VERSION.SDK_INT >= 0x1A) intent.addFlags(0x200000);
        intent.addFlags(0x10000000);
        intent.addFlags(0x10000); // FLAG_ACTIVITY_NO_ANIMATION
        if (!BoostApplication.refreshAdState()) {
            intent.addFlags(0x800000);
            intent.addFlags(0x800000);
        }
        intent.addFlags(0x400000);
        intent.addFlags(0x400000);
        intent.addFlags(0x8000); // FLAG_ACTIVITY_CLEAR_TASK
        return intent;
    }

    /**
     * Builds a main activity intent with a specific action.
     */
    private Intent buildActionIntent(String action) {
        // Same flags as buildMainIntent, plus an action so the main activity can tell why it was
        // opened.
        Intent intent = new Intent(this, GZCMainActivity.class);
        if (Build.VERSION.SDK_INT >= 0x1A) intent.addFlags(0x200000);
        intent.addFlags(0x10000000);
        intent.addFlags(0x10000); // FLAG_ACTIVITY_NO_ANIMATION
        if (!BoostApplication.refreshAdState()) {
            intent.addFlags(0x800000);
            intent.addFlags(0x800000);
        }
        intent.addFlags(0x400000);
        intent.addFlags(0x400000);
        intent.addFlags(0x8000); // FLAG_ACTIVITY_CLEAR_TASK
        intent.setAction(action);
        return intent;
    }

    /**
     * Checks if the ad or timers should be started/retried.
     */
    private void checkAdAvailability() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The count is kept in default preferences, so it carries across launches. Once it reaches
        // MAX_SHOW_COUNT, the waiting branch below stops being taken.
        int showCount = prefs.getInt(StringDecoder.decode(""), 0);

        // If refreshAdState() is true and the count is below 2, the code only bumps the count and
        // rechecks. Example with refreshAdState() true from a count of 0: it writes 1 and rechecks
        // after 1 s, writes 2 and rechecks, then takes this branch on the third check.
        if (!BoostApplication.refreshAdState() || showCount >= MAX_SHOW_COUNT) {
            // If the splash rule allows an ad, pick a placement and wait for it
            if (splashRiskAd.checkCondition()) {
                // Parses the rule's source weights (falling back to the current array), picks an
                // index by weight and maps it to a placement id. The result is stored before any
                // load or show call that reads adPlacement.
                adPlacement = resolveAdPlacement(AdWeights.pickIndex(adSourceWeights = AdWeights.parse(splashRiskAd.sourceWeights, adSourceWeights)));
                if (AdManagerHolder.hasLoadedAd()) {
                    AdLog.log(LOG_TAG, StringDecoder.decode(""));
                    // Ad already loaded: request it now
                    showAdAndScheduleTimeout(adListener, false);
                } else {
                    AdLog.log(LOG_TAG, StringDecoder.decode(""));
                    // No ad loaded yet, so polling starts: runCountdown first runs one second from
                    // now.
                    handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
                }
            } else {
                AdLog.log(LOG_TAG, StringDecoder.decode(""));
                AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(STAT_CATEGORY, EVENT_SPLASH_SKIP);
                // With the ad blocked by the rule, the splash still stays up for one second before
                // proceedOnce runs.
                handler.sendEmptyMessageDelayed(MSG_SKIP_TIMEOUT, 1000L);
            }
        } else {
            // Count this delayed attempt and check again later
            SharedPreferences.Editor editor = prefs.edit();
            String key = StringDecoder.decode("");
            editor.putInt(key, showCount + 1).apply();
            handler.sendEmptyMessageDelayed(MSG_CHECK_AD, 1000L);
        }
    }

    /**
     * Index 1 gives the primary id and 2 the secondary id; 0 and any other value give fixed
     * decoded ids.
     */
    private String resolveAdPlacement(int placementType) {
        if (placementType == 0) return StringDecoder.decode("");
        if (placementType == 1) return AdConfig3.getPlacements().getPrimaryId();
        else return placementType == 2 ? AdConfig3.getPlacements().getSecondaryId() : StringDecoder.decode("");
    }

    /**
     * Runs every 1 second to check timeout and retry ad availability.
     */
    private void runCountdown() {
        elapsedMs += 1000L;
        // Example with no ad: ticks at elapsed 1000, 2000 and 3000 reschedule, and the tick at
        // 4000 reports the failed wait, sets timedOut and proceeds.
        if (!AdManagerHolder.hasLoadedAd()) {
            // Ad is NOT available, continue waiting/retrying
            if (elapsedMs < AD_WAIT_MS) {
                AdLog.log(LOG_TAG, StringDecoder.decode("") + elapsedMs);
                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
            } else {
                // Timeout reached: report the failed wait and move on
                Map<String, Object> params = new HashMap<>();

                params.put(StringDecoder.decode(""), false);
                params.put(StringDecoder.decode(""), adPlacement);
                params.put(StringDecoder.decode(""), LOG_TAG);

                // The event payload records that no ad came, the chosen placement and the log tag.
                JSONObject jsonObj = new JSONObject(params);
                AdLoaderHub hub = AdLoaderHub.getInstance(BoostApplication.getInstance());
                hub.sendEvent(StringDecoder.decode(""), jsonObj);

                AdLog.log(StringDecoder.decode(""), StringDecoder.decode("") + elapsedMs);

                timedOut = true;
                proceedOnce();
            }
        } else {
            // Ad IS available: remove countdown and show ad
            handler.removeMessages(MSG_COUNTDOWN);
            showAdAndScheduleTimeout(adListener, false);
        }
    }

    /**
     * Initializes ads, views, and the timeout checks.
     */
    private void initAds() {
        // The ad view and the splash rule must be set here before MSG_CHECK_AD is handled, because
        // checkAdAvailability and the listeners read both.
        adView = (AutoRefreshAdView) findViewById(R.id.ad_view);
        splashRiskAd = RiskPolicy.getRule(AdConfig3.AdPlacement.SPLAH_RISK);

        AdLoaderHub hub = AdLoaderHub.getInstance(BoostApplication.getInstance());
        hub.saveEvent(STAT_CATEGORY, EVENT_SPLASH_SHOW);

        // Sent with no delay, but handled on a later loop pass, so initAds returns before the
        // first check runs.
        handler.sendEmptyMessage(MSG_CHECK_AD);
    }

    /**
     * Checks if the received action is a known one.
     */
    private boolean isKnownAction(String action) {
        // Comparisons are written as constant.equals(action), so a null action just returns false.
        return ACTION_MEM_BOOST.equals(action)
                || ACTION_BATTERY_SAVER.equals(action)
                || ACTION_CPU_COOL.equals(action)
                || ACTION_SECURITY_SCAN.equals(action)
                || ACTION_OPEN_MAIN.equals(action);
    }

    private boolean isPlacementReady() {
        return AdManagerHolder.isLoaded(adPlacement);
    }

    private void onPrivacyAgreed(DialogInterface dialog, int which) {
        // SDKs are initialized before initAds, whose first step uses the ad hub.
        BoostApplication.getInstance().initSdks();
        initAds();
    }

    /**
     * Rejecting consent closes the splash without any navigation.
     */
    private void onPrivacyRejected(DialogInterface dialog, int which) {
        finish();
    }

    private void onPrivacyAgreedAgain(DialogInterface dialog, int which) {
        BoostApplication.getInstance().initSdks();
        initAds();
    }

    private void onPrivacyRejectedAgain(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Shows an ad already requested; isBackup picks the fixed backup id instead of adPlacement.
     */
    private void showAdWithPlacement(boolean isBackup, AdListener2 listener) {
        if (!isBackup) {
            AdManagerHolder.getInstance().showAd(this, adView, adPlacement, LOG_TAG, listener);
        } else {
            AdManagerHolder.getInstance().showAd(this, adView, StringDecoder.decode(""), LOG_TAG, listener);
        }
    }

    /**
     * Requests the splash ad and schedules the skip timeout.
     */
    private void showAdAndScheduleTimeout(AdListener2 listener, boolean isBackup) {
        if (!isBackup) {
            // Although the method name says show, this call only requests the ad. Showing follows
            // from SplashAdListener.onAdLoaded or from MSG_RETRY_AD.
            AdManagerHolder.getInstance().loadAd(this, adPlacement, adView, true, LOG_TAG, listener);
        } else {
            AdManagerHolder.getInstance().loadAd(this, StringDecoder.decode(""), adView, true, LOG_TAG, listener);
        }

        // Perform background prefetch actions
        AdPrefetcher.getInstance().preload();

        // Clears any pending timeout before arming a new one, so exactly one 5 s deadline is
        // active after the call.
        handler.removeMessages(MSG_SKIP_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_SKIP_TIMEOUT, 5_000L);
    }

    private void proceedOnce() {
        // Only the first call passes; later calls from other timers or callbacks return at once.
        if (!launched.getAndSet(true)) {
            Intent launchIntent = getIntent();
            String action = launchIntent.getAction();

            // Increment usage count if no launch intent extra is set
            if (!launchIntent.hasExtra(EXTRA_LAUNCH_INTENT)) {
                LocalPrefs prefs = LocalPrefs.getInstance();
                int count = prefs.getInt(StringDecoder.decode(""), 0);
                prefs.putInt(StringDecoder.decode(""), count + 1);
            }

            if (isKnownAction(action)) {
                routeByAction(action);
            } else {
                launchMainThenTarget();
            }

            AdPrefetcher.getInstance().setSavedTimeHidden6(System.currentTimeMillis());
            // finish() is called even after startActivity, so the splash leaves the back stack.
            finish();
        }
    }

    private void postShowAd(AdListener2 listener, boolean isBackup) {
        // Posting to the view's queue runs the show after work already queued on the main thread,
        // such as layout.
        adView.post(() -> showAdWithPlacement(isBackup, listener));
    }

    /**
     * Opens the activity that belongs to a known action.
     */
    private void routeByAction(String action) {
        Intent[] intentsToStart = null;

        // The open-main action starts one intent. The other known actions start a main-plus-target
        // stack and record a stat event each.
        if (ACTION_OPEN_MAIN.equals(action)) {
            startActivity(buildActionIntent(StringDecoder.decode("")));
        } else if (ACTION_MEM_BOOST.equals(action)) {
            intentsToStart = buildIntents(GZCMemBoostActivity.class);
            AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ACTION_BATTERY_SAVER.equals(action)) {
            intentsToStart = buildIntents(GZCBatterySaverActivity.class);
            AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ACTION_CPU_COOL.equals(action)) {
            intentsToStart = buildIntents(GZCCpuCoolActivity.class);
            AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ACTION_SECURITY_SCAN.equals(action)) {
            intentsToStart = buildIntents(GZCSecurityScanActivity.class);
            AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // Stays null for the open-main branch, which has already started its own activity.
        if (intentsToStart != null) {
            startActivities(intentsToStart);
        }
    }

    /**
     * Finally starts the main app and the target activity (with `startActivities`).
     */
    @SuppressLint("WrongConstant")
    private void launchMainThenTarget() {
        Intent pendingLaunchIntent = null;
        // An intent forwarded through EXTRA_LAUNCH_INTENT can ask to restore a particular screen
        // after the splash.
        Intent savedLaunchIntent = getIntent() != null
                ? getIntent().getParcelableExtra(EXTRA_LAUNCH_INTENT)
                : null;
        Intent mainIntent;

        AdPolicy.setFastScanEnabled(true);
        mainIntent = buildMainIntent();

        // When the forwarded intent targets the main activity, its extras and action are merged
        // into the main intent instead of starting a second copy.
        if (savedLaunchIntent != null
                && Objects.equals(savedLaunchIntent.getComponent(), mainIntent.getComponent())) {
            mainIntent.putExtras(savedLaunchIntent);
            mainIntent.setAction(savedLaunchIntent.getAction());
        } else if (isOwnExportedActivity(savedLaunchIntent)) {
            // The grant flags are removed from a forwarded intent before it is started, so
            // relaunching it from here passes on no URI permissions.
            savedLaunchIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            pendingLaunchIntent = savedLaunchIntent;
        }

        // Final launch using startActivities
        if (pendingLaunchIntent != null) {
            // Starting both intents puts the forwarded activity above main, the same stacking used
            // by buildIntents.
            startActivities(new Intent[]{mainIntent, pendingLaunchIntent});
        } else {
            startActivity(mainIntent);
        }
    }

    private boolean isOwnExportedActivity(Intent intent) {
        if (intent == null) return false;
        // Null input gives false. A forwarded intent is accepted only if it resolves to an
        // exported activity in this package.
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        return info != null && info.exported && getPackageName().equals(info.packageName);
    }

    /**
     * The back key is ignored, so the splash ends only through proceedOnce or a consent rejection.
     */
    @Override
    public void onBackPressed() {
        // Empty to prevent navigating out of the splash screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The preference defaults to true, so the keep-alive call runs only when the stored value
        // is false.
        boolean shouldCleanup = prefs.getBoolean(StringDecoder.decode(""), true);
        if (!shouldCleanup) {
            FirePhoenix.keepAlive();
        }

        // State initialization
        launchTime = String.valueOf(System.currentTimeMillis());
        adShown = false;
        timedOut = false;

        setContentView(R.layout.activity_splash);
        getWindow().getDecorView().setSystemUiVisibility(3842);

        // When shouldConceal() is true, ads wait until the user agrees in the consent dialog;
        // otherwise they start at once.
        if (BoostApplication.getInstance().shouldConceal()) {
            // Privacy consent step
            ConsentDialog consentDialog = new ConsentDialog(this);
            consentDialog.setOnAgreeListener((di, which) -> onPrivacyAgreed(di, which));
            consentDialog.setOnRejectListener((di, which) -> onPrivacyRejected(di, which));
            consentDialog.show();
        } else {
            initAds();
        }
    }

    @Override
    public void onDestroy() {
        if (this.handler != null) {
            // Removing all callbacks and messages stops delayed timers from calling into a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        AdManagerHolder.destroy(adPlacement);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an ad click the user leaves the app. Coming back resumes here, and the splash then
        // moves on.
        if (adClicked) {
            proceedOnce();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every single-intent start plays the slide transition. Calls to startActivities do not go
        // through this override.
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    // --- Ad listeners ---

    /**
     * Listens for the backup ad.
     */
    public static class MainAdListener extends AdListener2 {
        /**
         * Despite its name, this field is only the weak link back to the activity.
         */
        private WeakReference<SplashActivity> onAdTimeout;

        public MainAdListener(SplashActivity activity) {
            onAdTimeout = new WeakReference<>(activity);
        }

        @Override
        public void onAdLoaded() {
            SplashActivity activity = onAdTimeout.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // A loaded backup ad cancels the skip deadline; MSG_RETRY_AD later shows the ad
                // and sets a fresh one.
                activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
            }
        }

        @Override
        public void onAdClick() {
            SplashActivity activity = onAdTimeout.get();
            if (activity != null) {
                // The flag is set even if the activity is finishing, so a later onResume still
                // sees the click.
                activity.adClicked = true;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
            }
        }

        @Override
        public void onAdClose() {
            SplashActivity activity = onAdTimeout.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Closing the backup ad without a click ends the splash at once. After a click,
                // onResume handles the exit instead.
                if (!activity.adClicked) {
                    activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
                    activity.handler.sendEmptyMessage(MSG_SKIP_TIMEOUT);
                }
            }
        }

        @Override
        public void onAdError(String error) {
        }

        @Override
        public void onAdShow() {
            SplashActivity activity = onAdTimeout.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // Once the backup ad is visible, the splash stays at most 5 s longer unless a
                // click or close comes first.
                adShown = true;
                activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
                activity.handler.sendEmptyMessageDelayed(MSG_SKIP_TIMEOUT, 5_000L);
            }
        }
    }

    /**
     * Listens for the primary splash ad.
     */
    public static class SplashAdListener extends AdListener2 {
        private WeakReference<SplashActivity> activityRef;

        public SplashAdListener(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdLoaded() {
            SplashActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // The show is posted, and a short 2 s deadline covers the case where the show
                // never happens.
                activity.postShowAd(activity.adListener, false);
                activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
                activity.handler.sendEmptyMessageDelayed(MSG_SKIP_TIMEOUT, 2_000L);
            }
        }

        @Override
        public void onAdClick() {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                activity.adClicked = true;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
            }
        }

        @Override
        public void onAdClose() {
            SplashActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (!activity.adClicked) {
                    // A close with no click moves to the backup only if the rule allows it and the
                    // backup is loaded; otherwise the splash ends now.
                    if (activity.splashRiskAd.backupEnabled && AdManagerHolder.isLoaded(StringDecoder.decode(""))) {
                        // Retry/Backup ad stream
                        activity.handler.sendEmptyMessage(MSG_RETRY_AD);
                    } else {
                        // Close and move on
                        activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
                        activity.handler.sendEmptyMessage(MSG_SKIP_TIMEOUT);
                    }
                }
            }
        }

        @Override
        public void onAdError(String error) {
        }

        @Override
        public void onAdShow() {
            SplashActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                // While the primary ad is on screen, the backup is requested if enabled, so it can
                // be ready when the primary closes.
                adShown = true;
                if (activity.splashRiskAd.backupEnabled) {
                    activity.showAdAndScheduleTimeout(activity.mainAdListener, true);
                }
                // Arming the deadline after the backup request overrides the 5 s deadline that
                // request also set; the result is the same length, counted from now.
                activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
                activity.handler.sendEmptyMessageDelayed(MSG_SKIP_TIMEOUT, 5_000L);
            }
        }
    }

    // --- Timeout handler ---

    /**
     * Handles all delayed and repeated timing messages.
     */
    public static final class TimeoutHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        public TimeoutHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            // If the activity has been collected, the message is dropped.
            if (activity == null) return;

            switch (msg.what) {
                case MSG_CHECK_AD:
                    activity.checkAdAvailability();
                    break;
                case MSG_SKIP_TIMEOUT:
                    // Clears duplicate timeout messages so proceedOnce is not queued again for the
                    // same deadline.
                    removeMessages(MSG_SKIP_TIMEOUT);
                    activity.proceedOnce();
                    break;
                case MSG_COUNTDOWN:
                    activity.runCountdown();
                    break;
                case MSG_RETRY_AD:
                    // Only retry if a backup ad is actually ready
                    if (AdManagerHolder.isLoaded(StringDecoder.decode(""))) {
                        activity.postShowAd(activity.mainAdListener, true);
                        activity.handler.removeMessages(MSG_SKIP_TIMEOUT);
                        activity.handler.sendEmptyMessageDelayed(MSG_SKIP_TIMEOUT, 2_000L);
                    } else {
                        activity.proceedOnce();
                    }
                    break;
            }
            // Calls the base handler after the switch for every message, including codes this
            // switch does not handle.
            super.handleMessage(msg);
        }
    }
}
