/*
 * Drives the home screen: after lazy init it binds the entry views to one click handler, shows
 * permission and tip prompts, starts a status task on the clean button and seeds a number ticker,
 * then sends each tap to a feature activity after logging events. Scan callbacks and EventBus
 * events feed a stored value through a main-thread UiHandler into refreshResult, which formats it
 * and picks color animations from it. Permission and settings round trips return through
 * onRequestPermissionsResult and onActivityResult, keyed by the 2000x request codes. onDestroyView
 * clears queued messages, animators, the status task and the package-check subscription, while the
 * broadcast receiver stays registered until onDestroy.
 */
package app.ui;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.AppBoostActivity;
import com.app.booster.ui.ClipboardActivity;
import com.app.booster.ui.DownloadFileActivity;
import com.app.booster.ui.EmptyFileActivity;
import com.app.booster.ui.OneCleanActivity;
import com.app.booster.ui.QQCleanActivity;
import com.app.booster.ui.SpeakerDustRemovalActivity;
import com.app.booster.ui.activity.GZCAntivirusResultActivity;
import com.app.booster.ui.activity.GZCAppManagerActivity;
import com.app.booster.ui.activity.GZCBatterySaverActivity;
import com.app.booster.ui.activity.GZCCpuCoolActivity;
import com.app.booster.ui.activity.GZCLockAppListActivity;
import com.app.booster.ui.activity.GZCLockSplashActivity;
import com.app.booster.ui.activity.GZCLockVerifyActivity;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;
import com.app.booster.ui.activity.GZCPermissionActivity;
import com.app.booster.ui.activity.GZCPictureBackupActivity;
import com.app.booster.ui.activity.GZCScanAntivirusActivity;
import com.app.booster.ui.activity.GZCScanAntivirusRiskActivity;
import com.app.booster.ui.activity.GZCSecurityScanActivity;
import com.app.booster.ui.activity.GZCSimilarImagefilterActivity;
import com.app.booster.ui.activity.GZCWifiSpeedTestActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.utils.SettingsPermissionHelper;
import com.robinhood.ticker.TickerView;
import com.robinhood.ticker.TickerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 */
public class HomeFragment extends BaseFragment3 implements View.OnClickListener, DownloadListener {
    /**
     * Extra key that openWifiSpeedTest sets to true only when the one-shot auto flag is set and
     * the device is on Wi-Fi.
     */
    public static final String EXTRA_AUTO_RUN = StringDecoder.decode("");
    /**
     * Request codes for runtime permission prompts and settings round trips;
     * onRequestPermissionsResult and onActivityResult branch on the code alone, so each value must
     * stay distinct.
     */
    private static final int REQUEST_MEDIA_PERMISSION = 20001;
    private static final int REQUEST_STORAGE_PERMISSION = 20002;
    private static final int REQUEST_STORAGE_SETTINGS = 20003;
    private static final int REQUEST_STORAGE_RATIONALE = 20004;
    private static final int REQUEST_IMAGE_PERMISSION = 20005;
    private static final int REQUEST_IMAGE_RATIONALE = 20006;
    private static final int REQUEST_DATA_SETTINGS = 20007;
    private static final int REQUEST_ALL_FILES_ACCESS = 20008;
    public static final String KEY_SCAN_SOURCE = StringDecoder.decode("");
    public static final String VALUE_SCAN_SOURCE = StringDecoder.decode("");
    /**
     * Extra key that openWxCleanWithExtras pairs with VALUE_SCAN_SOURCE as its value.
     */
    public static final String KEY_SCAN_TYPE = StringDecoder.decode("");
    /**
     * Static, so one value is shared by every instance; openLockPage goes to the verify screen
     * while it is true (the start value) and straight to the app list once it is false.
     */
    public static AtomicBoolean sLockVerifyEnabled = new AtomicBoolean(true);
    private static final String TAG = HomeFragment.class.getSimpleName();
    private static final String[] PERMISSIONS_STORAGE = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
    };

    /**
     * What codes for uiHandler messages; they use a different range from the request codes so the
     * two are not confused.
     */
    private static final int MSG_PROGRESS = 10001;
    private static final int MSG_REFRESH = 10002;
    private static final int MSG_UPDATE = 10003;
    private static final int MSG_HIDE_TIPS = 10004;

    /**
     * Preferences singleton holding the open count, tip flags, tips-hidden time, last clean time
     * and data-usage consent read across this class.
     */
    private final AppPrefs2 settings = AppPrefs2.getInstance();

    /**
     * Set in onCreateView; every view access goes through it, so code that touches views must run
     * after that, and refreshResult and hideTips check getView() before using it.
     */
    private HomeFragmentBinding binding;
    /**
     * Cancelled by releaseAll when non-null.
     */
    private ScanTask scanTask;
    /**
     * onFinish reads its statistics; onDestroyView removes this fragment as its listener and
     * cancels it when non-null.
     */
    private TrashCleaner adManager;
    /**
     * At most one task runs at a time, because startStatusTask releases the previous one before
     * creating a new one.
     */
    private StatusTask statusTask;
    /**
     * Written on the main thread by onPackageCheckResult once the background package lookup
     * finishes.
     */
    private boolean packageFound;

    /**
     * Four-stop palettes filled in onCreate; applyResultAnimation reads indexes 0 to 3, so both
     * must hold four entries before any refresh runs.
     */
    private int[] colors;
    private int[] anim;
    /**
     * Disposed by releaseAll when set and not yet disposed.
     */
    private Disposable refreshDisposable;
    /**
     * Animator references are kept so cancelColorAnimators and cancelAnimators can stop them; each
     * is set back to null once stopped.
     */
    private ValueAnimator colorAnimator;
    private ValueAnimator countAnimator;
    private ObjectAnimator shakeAnimator;
    private AnimatorSet colorAnimatorSet;
    /**
     * Registered in onLazyInit and unregistered in onDestroy; nulling it there makes a second
     * onDestroy skip the unregister.
     */
    private ProgressReceiver progressReceiver;
    /**
     * Created in the constructor on the main looper, so messages sent from scan callbacks on any
     * thread are handled on the UI thread.
     */
    private UiHandler uiHandler;
    /**
     * 扫描结果更新时间
     */
    private long lastUpdateTime = 0L;
    /**
     * Kept so a dialog that exists but is not showing is shown again instead of being built anew.
     */
    private AlertDialog dataConsumeDialog;
    private boolean checkPackages;
    /**
     * One-shot flag: set by checkAutoStartIntent when the launch intent asks for it and the
     * network is connected, and cleared by openWifiSpeedTest when it uses it.
     */
    private boolean auto;
    /**
     * Subscription from observePackageCheck, disposed in onDestroyView if still active.
     */
    private Disposable loadDisposable;
    private String lastFirst, lastSecond;

    /**
     * Static nested class with a weak reference, so pending messages do not keep a destroyed
     * fragment in memory; once the fragment is collected, messages are dropped.
     */
    public static class UiHandler extends Handler {
        public WeakReference<HomeFragment> fragRef;

        public UiHandler(Looper looper, HomeFragment fragment) {
            super(looper);
            fragRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is empty after the fragment is collected, so the message is ignored.
            HomeFragment fragment = fragRef.get();
            if (null == fragment) {
                return;
            }
            // Codes other than the three listed are ignored.
            switch (msg.what) {
                case MSG_REFRESH:
                    fragment.refreshResult();
                    break;
                case MSG_UPDATE:
                    fragment.checkViewReady();
                    break;
                case MSG_HIDE_TIPS:
                    fragment.hideTips();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inner class, so it posts through the enclosing fragment's uiHandler; the weak handler
     * reference only decides whether to post at all.
     */
    public class ProgressReceiver extends BroadcastReceiver {

        private final WeakReference<Handler> handlerRef;

        public ProgressReceiver(Handler handler) {
            this.handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the one action is handled; the progress extra defaults to 0 when missing.
            if (StringDecoder.decode("").equals(action)) {
                int progress = intent.getIntExtra(StringDecoder.decode(""), 0);
                Handler handler = handlerRef.get();
                if (null != handler) {
                    // The progress value travels in arg1 of the message.
                    Message msg = HomeFragment.this.uiHandler.obtainMessage(MSG_PROGRESS);
                    msg.arg1 = progress;
                    HomeFragment.this.uiHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * The handler is created here rather than in a lifecycle callback, so it exists before any
     * callback runs and outlives view recreation.
     */
    public HomeFragment() {
        uiHandler = new UiHandler(Looper.getMainLooper(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the spacer view is then sized to the real
        // status bar height so content starts below it.
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        //statusbar bg
        binding.statusBarView.getLayoutParams().height = WindowColorUtil.getStatusBarHeight(getActivity());
        // Paired with the unregister in onDestroyView, so event subscriptions follow the view's
        // lifetime and events never reach a fragment without views.
        EventBusHelper.register(this);
        return binding.getRoot();
    }

    /**
     * Resolves both color palettes once per fragment instance, before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        colors = new int[]{
                resources.getColor(R.color.home_anim_start_color),
                resources.getColor(R.color.home_anim_start_middle_color),
                resources.getColor(R.color.home_anim_end_middle_color),
                resources.getColor(R.color.home_anim_end_color)};
        anim = new int[]{
                resources.getColor(R.color.anim_start_color),
                resources.getColor(R.color.anim_start_middle_color),
                resources.getColor(R.color.anim_end_middle_color),
                resources.getColor(R.color.anim_end_color)};
    }

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        initHome();
        bindClickListeners();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        registerProgressReceiver();

        // Queues MSG_HIDE_TIPS five seconds out, so tips shown just below disappear on their own.
        scheduleRefresh(true);

        // Tips show only on exactly the third open, when the tip flag is set and TimeUtils reports
        // the last hide time as expired; an open count of 3 shows them, 2 or 4 does not.
        int progress = settings.getOpenCount();
        boolean needTips = settings.isPermissionTipNeeded();
        long lastTipsTime = settings.getTipsHiddenTime();
        if (progress == 3 && needTips && TimeUtils.isExpired(lastTipsTime)) {
            binding.tipsText.setVisibility(View.VISIBLE);
            binding.tipsPanel.setVisibility(View.VISIBLE);
        }
        // Starts the package lookup off the main thread; its result lands in packageFound on the
        // main thread.
        observePackageCheck();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        checkAutoStartIntent();
        runBackgroundCheck();
    }

    /**
     * Registers with the activity through requireActivity, which throws if the fragment is not
     * attached.
     */
    private void registerProgressReceiver() {
        progressReceiver = new ProgressReceiver(uiHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        requireActivity().registerReceiver(progressReceiver, filter);
    }

    /**
     * Refreshes the permission tip, starts the status task on the clean button, then configures
     * the ticker before its first value so the character lists are set when updateTickerValue
     * writes text.
     */
    private void initHome() {
        updatePermissionTips();
        startStatusTask();
        if (checkPackages) {
            checkPackages = false;
        }
        setupTicker();
        updateTickerValue(0);
    }

    /**
     * Handles returns from settings screens; the first two branches proceed only if the permission
     * is now granted, so backing out without granting does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORAGE_SETTINGS) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                openSimilarImage();
            }
        } else if (requestCode == REQUEST_DATA_SETTINGS) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                openPictureBackup();
            }
        } else if (REQUEST_ALL_FILES_ACCESS == requestCode && Build.VERSION.SDK_INT >= 23) {
            String adKey;
            if (RequestSigner.hasAccess(getContext())) {
                adKey = StringDecoder.decode("");
            } else {
                BoostPrefs.incrementCleanCount();
                adKey = StringDecoder.decode("") + BoostPrefs.getCleanCount();
            }
            AdLoaderHub.reportClick(adKey);
            openOneClean();
        }
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("");
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onProgress(FileType fileType, long size) {
    }

    @Override
    public void onFailure(String error, int code, long totalFiles) {
    }

    /**
     * Posts MSG_REFRESH rather than calling refreshResult, so the view work runs on the main
     * thread whatever thread calls this.
     */
    @Override
    public void onFinish() {
        lastUpdateTime = adManager.getStatistics().getTotalBytes();
        uiHandler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Posts MSG_UPDATE through the handler for the same main-thread reason.
     */
    @Override
    public void onScanStop() {
        uiHandler.sendEmptyMessage(MSG_UPDATE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResultEvent(TimedToggle event) {
        if (!event.isEnabled() && event.getTimestamp() > 0) {
            lastUpdateTime = event.getTimestamp();
            refreshResult();
        }
        scheduleRefresh(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTickerEvent(Counter countEvent) {
        updateTickerValue(countEvent.value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        if (null != adManager) {
            adManager.removeListener(this);
            adManager.cancel(true);
        }
        if (null != uiHandler) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        releaseAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != progressReceiver) {
            requireActivity().unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_MEDIA_PERMISSION) {
            if (PermissionUtils.hasPermissions(getContext(), PermissionUtils.REQUIRED_PERMISSIONS)) {
                scheduleRefresh(true);
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION || requestCode == REQUEST_STORAGE_RATIONALE) {
            // grantResults can be empty when the request is cancelled, so its length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openSimilarImage();
            } else if (requestCode == REQUEST_STORAGE_RATIONALE) {
                if (shouldShowRequestPermissionRationale(StringDecoder.decode(""))) {
                    return;
                }

                new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle(R.string.access_storage_title)
                        .setMessage(R.string.access_storage_go_setting_message)
                        .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The settings screen returns with REQUEST_STORAGE_SETTINGS, and
                                // onActivityResult then checks the permission again.
                                SettingsPermissionHelper.startPermissionFromFragment(HomeFragment.this,
                                        102, REQUEST_STORAGE_SETTINGS,
                                        StringDecoder.decode(""));
                            }
                        })
                        .setNegativeButton(R.string.no_and_cancel, null)
                        .show();
            }
        } else if (requestCode == REQUEST_IMAGE_PERMISSION || requestCode == REQUEST_IMAGE_RATIONALE) {
            // Same flow as the storage branch, but a grant opens picture backup and the settings
            // route returns through openAppSettings with REQUEST_DATA_SETTINGS.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPictureBackup();
            } else if (requestCode == REQUEST_IMAGE_RATIONALE) {
                if (shouldShowRequestPermissionRationale(StringDecoder.decode(""))) {
                    return;
                }

                new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle(R.string.access_image_recovery_title)
                        .setMessage(R.string.access_storage_go_setting_message)
                        .setPositiveButton(R.string.to_setting, (dialog, which) -> openAppSettings(dialog, which))
                        .setNegativeButton(R.string.no_and_cancel, null)
                        .show();
            }
        }
    }

    /**
     * Posts MSG_HIDE_TIPS 5000 ms later; each call queues one more message, and hideTips does
     * nothing when both tip views are already hidden.
     */
    private void scheduleRefresh(boolean first) {
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_TIPS, 5000L);
    }

    /**
     * Every entry view shares onClick, which dispatches on view id; a view whose id matches no
     * case there does nothing when tapped.
     */
    private void bindClickListeners() {
        binding.wallpaperEntry.setOnClickListener(this);
        binding.ivPermissionTips.setOnClickListener(this);
        binding.btnClean.setOnClickListener(this);
        binding.btnMenu.setOnClickListener(this);
        binding.deepCleanEntry.setOnClickListener(this);
        binding.emptyCleanEntry.setOnClickListener(this);
        binding.qqCleanEntry.setOnClickListener(this);
        binding.downloadCleanEntry.setOnClickListener(this);
        binding.fileCleanEntry.setOnClickListener(this);
        binding.boostEntry.setOnClickListener(this);
        binding.shareBoardEntry.setOnClickListener(this);
        binding.tipsEntry.setOnClickListener(this);
    }

    /**
     * Releasing first means at most one task runs; after the release statusTask is null, so a new
     * task is always created.
     */
    private void startStatusTask() {
        releaseStatusTask();
        if (null == statusTask) {
            statusTask = new StatusTask();
        }
        statusTask.start(binding.btnClean);
    }

    private void releaseStatusTask() {
        if (null != statusTask) {
            statusTask.stop();
            statusTask = null;
        }
    }

    /**
     * Saves a one-time event and marks the preference flag, so later calls skip the event.
     */
    private void initFirstLaunch() {
        Context context = getContext();
        if (!settings.isFirstLaunchReported()) {
            AdLoaderHub.getInstance(context).saveEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""));
            settings.markFirstLaunchReported();
        }
    }

    /**
     * Uses the application context; the record query runs only when the accessibility service is
     * enabled and the background-check preference is on.
     */
    private void runBackgroundCheck() {
        Context context = BoostApplication.getInstance();
        boolean accessibilityEnabled = AppTaskUtils.isAccessibilityServiceEnabled(context);
        if (!accessibilityEnabled || !settings.isBackgroundCheckEnabled()) {
            return;
        }
        CacheRecordStore.getInstance(getContext())
                .queryAll();
    }

    /**
     * Writes false back into the activity's intent after reading the flag, so later visibility
     * changes do not trigger auto-run again; auto is set only if the network is connected at that
     * moment.
     */
    private void checkAutoStartIntent() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra(StringDecoder.decode(""), false)) {
                if (NetworkUtils4.isConnected(BoostApplication.getInstance())) {
                    auto = true;
                }
                intent.putExtra(StringDecoder.decode(""), false);
            }
        }
    }

    /**
     * Resolves through the application context, so it works even when the fragment is detached.
     */
    private int getThemeColor(@ColorRes int color) {
        return ContextCompat.getColor(BoostApplication.getInstance(), color);
    }

    /**
     * Chooses warning or safe state from the last clean time: 0 or more than 900,000 ms ago plays
     * the warning animation and shows count or a value from nextInt(40, 80); otherwise the safe
     * colors and alphas are set at once and the fallback range is (90, 100); a clean 10 minutes
     * ago (600,000 ms) takes the safe branch.
     */
    private void updateTickerValue(int count) {
        long lastTime = settings.getLastCleanTime();
        long now = System.currentTimeMillis();
        if (lastTime == 0 || (now - lastTime > 15 * 60 * 1000)) {
            // 距离上次清理超过15分钟
            playCompletionAnimation();
            int rand = count == 0 ? RandomSource.DEFAULT.nextInt(40, 80) : count;
            binding.tickerView.setText(rand + "");
        } else {
            binding.btnClean.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2083FF));
            binding.safeLayer.setAlpha(1.0f);
            binding.warnLayer.setAlpha(0.0f);

            binding.stateTitle.setAlpha(1.0f);
            binding.warnTitle.setAlpha(0.0f);
            int rand = count == 0 ? RandomSource.DEFAULT.nextInt(90, 100) : count;
            binding.tickerView.setText(rand + "");
        }
    }

    /**
     * The ticker needs its number character list before it can scroll digits; updates then roll
     * upward over 1500 ms at a linear rate.
     */
    private void setupTicker() {
        binding.tickerView.setCharacterLists(TickerUtils.provideNumberList());
        binding.tickerView.setText(StringDecoder.decode(""));
        binding.tickerView.setAnimationDuration(1500);
        binding.tickerView.setGravity(Gravity.CENTER);
        binding.tickerView.setAnimationInterpolator(new LinearInterpolator());
        binding.tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
    }

    /**
     * True only when refreshAdState returns false, the manager's feature switch is on, and its
     * feature list contains the one entry named here.
     */
    private boolean isFeatureAvailable() {
        List<String> list = LivingManager.getInstance().getFeatureList();
        return !BoostApplication.refreshAdState() && LivingManager.getInstance().isFeatureEnabled()
                && !list.isEmpty() && list.contains(StringDecoder.decode(""));
    }

    private void updatePermissionTips() {
        // Because && binds tighter than ||, refreshAdState returning true alone hides the tip;
        // otherwise the feature switch, the accessibility service, the ended session and all five
        // permissions are needed.
        boolean mainProcessOpen = BoostApplication.refreshAdState() || FeatureSwitch.isOpen()
                && AppTaskUtils.isAccessibilityServiceEnabled(BoostApplication.getInstance())
                && AppPrefs2.isSessionEnded()
                && ContextCompat.checkSelfPermission(requireActivity(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED;
        // The stored tip flag mirrors the icon's visibility, and onLazyInit reads it to decide
        // whether the tip panel shows; a visible icon also gets the shake animation.
        if (mainProcessOpen) {
            settings.setPermissionTipNeeded(false);
            binding.ivPermissionTips.setVisibility(View.GONE);
        } else {
            binding.ivPermissionTips.setVisibility(View.VISIBLE);
            settings.setPermissionTipNeeded(true);
            shakeView(binding.ivPermissionTips);
        }
    }

    /**
     * Each feature launcher below logs a click, usually reports the page, then starts its activity
     * with a source extra.
     */
    private void openAppManager() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        Intent appMgr = new Intent(getContext(), GZCAppManagerActivity.class);
        startActivity(appMgr);
    }

    /**
     * An empty stored string sends the user to the splash screen; otherwise sLockVerifyEnabled
     * chooses between the verify screen and the app list.
     */
    private void openLockPage() {
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        AppPrefs2.getInstance().markLockClicked();
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        if (TextUtils.isEmpty(PrefsStore2.getInstance().getString())) {
            startActivity(new Intent(requireContext(), GZCLockSplashActivity.class));
        } else {
            Intent newIntent;
            if (sLockVerifyEnabled.get()) {
                newIntent = new Intent(requireContext(), GZCLockVerifyActivity.class);
            } else {
                newIntent = new Intent(requireContext(), GZCLockAppListActivity.class);
            }
            startActivity(newIntent);
        }
    }

    private void openBatterySaver() {
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        Intent intent = new Intent(getContext(), GZCBatterySaverActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * A failure while building the JSON event is swallowed, so the activity still opens.
     */
    private void openPictureBackup() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLoaderHub.getInstance(getContext()).sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
        }
        Intent intent = new Intent(getContext(), GZCPictureBackupActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    private void openNotificationManager() {
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        Intent intent = new Intent(getActivity(), GZCNotificationManagerActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Logs nothing itself; openWifiSecurityScan does the reporting before calling it.
     */
    private void openSecurityScan() {
        Intent intent = new Intent(getContext(), GZCSecurityScanActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * 一键清理逻辑
     */
    private void openOneClean() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        Intent recirectIntent = new Intent(getContext(), OneCleanActivity.class);
        recirectIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(recirectIntent);
    }

    /**
     * Requires the host activity to be MainActivity, since it casts getActivity() to read
     * recentlyOpened into the intent.
     */
    private void openSimilarImage() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        Intent intent = new Intent(getActivity(), GZCSimilarImagefilterActivity.class);
        intent.putExtra(StringDecoder.decode(""), ((MainActivity) getActivity()).recentlyOpened);
        startActivity(intent);
    }

    private void openCpuCool() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        Intent intent = new Intent(getContext(), GZCCpuCoolActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    private void openMemBoost() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        Intent intent = new Intent(getContext(), GZCMemBoostActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    private void openWxClean() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        startActivity(intent);
    }

    /**
     * Same as openWxClean plus the KEY_SCAN_TYPE extra.
     */
    private void openWxCleanWithExtras() {
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        Intent intent = new Intent(getContext(), WeChatCleanActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(KEY_SCAN_TYPE, VALUE_SCAN_SOURCE);
        startActivity(intent);
    }

    /**
     * Without a connection it shows a toast and opens nothing.
     */
    private void openWifiSecurityScan() {
        AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
        boolean connected = NetworkUtils4.isConnected(getContext());
        if (connected) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLoaderHub.getInstance(getContext()).sendEvent(StringDecoder.decode(""), jsonObject);
            } catch (JSONException e) {
            }
            openSecurityScan();
        } else {
            ToastUtil.show(getContext().getString(R.string.network_connect_exception_tip));
        }
    }

    /**
     * Logs the network type, then opens the speed test directly on Wi-Fi; on another connected
     * network it needs stored consent or the dialog; with no connection nothing opens.
     */
    private void showDataConsumeDialog() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            String type = NetworkUtils4.getNetworkType(getActivity());
            jsonObject.put(StringDecoder.decode(""), type);
        } catch (JSONException e) {
        }

        AdLoaderHub.getInstance(getActivity())
                .saveEvent(StringDecoder.decode(""), jsonObject == null ? "" : jsonObject.toString());
        if (NetworkUtils4.isWifi(BoostApplication.getInstance())) {
            openWifiSpeedTest();
        } else if (NetworkUtils4.isConnected(BoostApplication.getInstance())) {
            if (settings.isDataUsageAllowed(getActivity())) {
                openWifiSpeedTest();
            } else {
                AlertDialog alertDialog;
                View contentView = getLayoutInflater().inflate(R.layout.layout_consume_data_dialog, null);
                CompoundButton checkBox = contentView.findViewById(com.xyz.dom.R.id.checkbox);
                // A dialog that exists but is hidden is shown again with the checkbox and listener
                // it was built with; otherwise a new one is built and remembered.
                if (dataConsumeDialog != null && !dataConsumeDialog.isShowing()) {
                    alertDialog = dataConsumeDialog;
                    alertDialog.show();
                } else {
                    alertDialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                            .setTitle(R.string.consume_dialog_title)
                            .setView(contentView)
                            .setPositiveButton(R.string.data_network_continue, (dialog, which) -> onConsumeConfirm(checkBox, dialog, which))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
                dataConsumeDialog = alertDialog;
            }
        }
    }

    /**
     * A checked box stores consent so later calls skip the dialog; the speed test opens whether or
     * not it is checked.
     */
    private void onConsumeConfirm(CompoundButton checkBox, DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            //永远使用网络
            settings.setDataUsageAllowed(getActivity(), true);
        }
        openWifiSpeedTest();
    }

    /**
     * The entry source defaults to OUTER_FUNC and is replaced by the launch intent's string
     * through valueOf, which throws IllegalArgumentException for a name not in EntrySource.
     */
    private void openWifiSpeedTest() {
        Intent intent = new Intent(getActivity(), GZCWifiSpeedTestActivity.class);
        EntrySource entrySource = EntrySource.OUTER_FUNC;
        Intent receivedIntent = getActivity().getIntent();
        if (receivedIntent != null) {
            String inputSourceStr = receivedIntent.getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(inputSourceStr)) {
                entrySource = EntrySource.valueOf(inputSourceStr);
            }
        }
        intent.putExtra(StringDecoder.decode(""), entrySource.name());
        // The auto flag is used up only on Wi-Fi, so on another network it stays set for a later
        // call.
        boolean connected = NetworkUtils4.isWifi(BoostApplication.getInstance());
        if (connected && auto) {
            auto = false;
            intent.putExtra(EXTRA_AUTO_RUN, true);
        }
        startActivity(intent);
        // Passing 0 for both animations turns off the activity transition.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * If the stored timestamp falls on today, a stored count above 0 opens the risk result and 0
     * opens the result screen; any other day starts a fresh scan.
     */
    private void openAntivirus() {

        AdLoaderHub.getInstance(BoostApplication.getInstance())
                .saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent;
        boolean used = TimeUtils.isSameDay(AppConfig.getInstance().getLong(StringDecoder.decode(""), 0L), System.currentTimeMillis());
        if (used) {
            if (AppConfig.getInstance().getInt(StringDecoder.decode(""), 0) > 0) {
                openRiskScanResult();
                return;
            }
            intent = new Intent(getContext(), GZCAntivirusResultActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), false);
        } else {
            intent = new Intent(getContext(), GZCScanAntivirusActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        startActivity(intent);
    }

    /**
     * Rebuilds the two package lists from stored JSON; if both strings are empty it returns
     * without opening anything, and a missing key or unparseable array is caught, so nothing opens
     * either.
     */
    private void openRiskScanResult() {
        ArrayList<UninstallItem> unsafeList = new ArrayList<>();
        ArrayList<UninstallItem> oldList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(AppConfig.getInstance().getString(StringDecoder.decode(""), ""));
            String unsafes = jsonObject.getString(StringDecoder.decode(""));
            String olds = jsonObject.getString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(unsafes) && TextUtils.isEmpty(olds)) {
                return;
            }
            JSONArray unsafeArray = new JSONArray(unsafes);
            JSONArray oldArray = new JSONArray(olds);
            // Every item from both arrays is marked checked and risky; an element that cannot be
            // read is logged and skipped, so one bad entry does not stop the rest.
            if (unsafeArray.length() > 0) {
                for (int i = 0; i < unsafeArray.length(); i++) {
                    try {
                        String pkg = unsafeArray.getString(i);
                        UninstallItem uninstallItem = new UninstallItem(pkg);
                        uninstallItem.checked = true;
                        uninstallItem.risky = true;
                        unsafeList.add(uninstallItem);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            if (oldArray.length() > 0) {
                for (int i = 0; i < oldArray.length(); i++) {
                    try {
                        String pkg = oldArray.getString(i);
                        UninstallItem uninstallItem = new UninstallItem(pkg);
                        uninstallItem.checked = true;
                        uninstallItem.risky = true;
                        oldList.add(uninstallItem);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            Intent intent = new Intent(getContext(), GZCScanAntivirusRiskActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), unsafeList);
            intent.putExtra(StringDecoder.decode(""), oldList);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the lookup on the IO scheduler and delivers the result on the main thread, so the
     * subscriber may touch fragment state.
     */
    private Observable<Boolean> checkPackageInstalled(String pkg) {
        return Observable.fromCallable(() -> queryPackageInstalled(pkg))
                .subscribeOn(Schedulers2.io())
                .observeOn(Schedulers.mainThread());
    }

    private Observable<Boolean> checkTargetPackage() {
        return checkPackageInstalled(StringDecoder.decode(""));
    }

    private void observePackageCheck() {
        // Errors go to Functions.ERROR_CONSUMER, which hands them to the RxJava plugin error
        // handler instead of this fragment.
        loadDisposable = checkTargetPackage().subscribe(this::onPackageCheckResult, Functions.ERROR_CONSUMER);
    }

    private void onPackageCheckResult(Boolean result) throws Exception {
        packageFound = result;
    }

    /**
     * Runs on the IO thread; an empty name or a null list gives false, otherwise it scans the
     * installed apps for an exact package-name match.
     */
    private Boolean queryPackageInstalled(String pkg) throws Exception {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        List<AppInfo2> list = AppTaskUtils.getInstance(getContext())
                .getInstalledApps(getContext(), true);
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                AppInfo2 app = list.get(i);
                if (pkg.equals(app.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The settings screen returns with REQUEST_DATA_SETTINGS, where onActivityResult opens picture
     * backup if the permission is now granted.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        SettingsPermissionHelper.startPermissionFromFragment(this,
                102, REQUEST_DATA_SETTINGS,
                StringDecoder.decode(""));
    }

    /**
     * True only if every listed permission is granted; an empty array returns true.
     */
    private boolean hasAllPermissions(String[] permissions) {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends any previous shake and color set first; the 15 key values, evenly spaced over 3000 ms,
     * swing ±30, ±20, ±10, ±5 and then hold at 0 for the last five steps, and repeatCount 3 plays
     * it four times, about 12 s in all.
     */
    private void shakeView(ImageView target) {
        cancelAnimators();
        float distance = 30;
        shakeAnimator = ObjectAnimator.ofFloat(target, StringDecoder.decode(""), 0, -distance, distance, -distance * 2 / 3f, distance * 2 / 3f, -distance / 3f, distance / 3f, -distance / 6f, distance / 6f, 0, 0, 0, 0, 0, 0).setDuration(3000);
        shakeAnimator.setRepeatCount(3);
        shakeAnimator.start();
    }

    @SuppressLint("Recycle")
    private void startCountColorAnimation(Pair<String, String> intVal, int... colors) {
        countAnimator = ValueAnimator.ofFloat(0, Float.parseFloat(intVal.first));
        countAnimator.addUpdateListener(animation -> {
            float vv = (float) animation.getAnimatedValue();
            String.format(Locale.ENGLISH, StringDecoder.decode(""), vv);
        });
        ValueAnimator argbAnimator = ValueAnimator.ofArgb(colors);
        argbAnimator.addUpdateListener(animation -> ((Integer) animation.getAnimatedValue()).intValue());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(colors.length * 1000);
        animatorSet.play(countAnimator).with(argbAnimator);
        animatorSet.start();
    }

    /**
     * Skips the animation when no colors are given.
     */
    private void startColorAnimation(Pair<String, String> intVal, int... colors) {
        if (null != colors && colors.length > 0) {
            startCountColorAnimation(intVal, colors);
        }
    }

    /**
     * Same empty-colors guard for the background cycle.
     */
    private void startBackgroundColorAnim(int... colors) {
        if (null != colors && colors.length > 0) {
            startColorCycle(colors);
        }
    }

    /**
     * Stored in colorAnimator so cancelColorAnimators can stop it; it runs linearly for 1000 ms
     * per color stop.
     */
    private void startColorCycle(int... colors) {
        colorAnimator = ValueAnimator.ofArgb(colors);
        colorAnimator.addUpdateListener(animation -> {
            int vv = (int) animation.getAnimatedValue();
        });
        colorAnimator.setDuration(colors.length * 1000L);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.start();
    }

    /**
     * Uses binding, so it must run before binding is cleared; onDestroyView calls it last for that
     * reason.
     */
    private void releaseAll() {
        cancelAnimators();
        releaseStatusTask();
        cancelColorAnimators();
        binding.tickerView.clearAnimation();
        if (null != scanTask) {
            scanTask.cancel();
        }
        final Disposable d = refreshDisposable;
        if (null != d && !d.isDisposed()) {
            d.dispose();
        }
    }

    private void cancelColorAnimators() {
        if (null != colorAnimator) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
        if (null != countAnimator) {
            countAnimator.cancel();
            countAnimator = null;
        }
    }

    /**
     * end() jumps each animator to its final values instead of freezing it mid-way, and the
     * reference is dropped.
     */
    public void cancelAnimators() {
        if (null != shakeAnimator) {
            shakeAnimator.end();
            shakeAnimator = null;
        }
        if (null != colorAnimatorSet) {
            colorAnimatorSet.end();
            colorAnimatorSet = null;
        }
    }

    /**
     * Picks stops from the unit string in second and the number in first: in the second unit
     * branch under 1 uses two stops, under 100 three, and otherwise four; so ("250", that unit)
     * runs four stops over 4000 ms and ("0.5", that unit) two stops over 2000 ms.
     */
    private void applyResultAnimation(Pair<String, String> values) {
        int[] animArray;
        if (values == null) return;
        if (StringDecoder.decode("").equals(values.second)) {
            animArray = new int[]{colors[0], colors[1], colors[2], colors[3]};
            startBackgroundColorAnim(animArray);
            animArray = new int[]{anim[0], anim[1], anim[2], anim[3]};
            startColorAnimation(values, animArray);
        } else if (StringDecoder.decode("").equals(values.second)) {
            float v = Float.parseFloat(values.first);
            if (v < 1f) {
                animArray = new int[]{colors[0], colors[3]};
                startBackgroundColorAnim(animArray);
                animArray = new int[]{anim[0], anim[3]};
                startColorAnimation(values, animArray);
            } else if (v < 100) {
                animArray = new int[]{colors[0], colors[2], colors[3]};
                startBackgroundColorAnim(animArray);
                animArray = new int[]{anim[0], anim[2], anim[3]};
                startColorAnimation(values, animArray);
            } else {
                animArray = new int[]{colors[0], colors[1], colors[2], colors[3]};
                startBackgroundColorAnim(animArray);
                animArray = new int[]{anim[0], anim[1], anim[2], anim[3]};
                startColorAnimation(values, animArray);
            }
        } else {
            animArray = new int[]{colors[0], colors[3]};
            startBackgroundColorAnim(animArray);
            animArray = new int[]{anim[0], anim[3]};
            startColorAnimation(values, animArray);
        }
    }

    /**
     * 扫描结果刷新
     */
    public void refreshResult() {
        // Messages can arrive after the view is destroyed, so it returns without a view.
        if (getView() == null) {
            return;
        }
        // 0 means no result is stored yet, so the button text and animations are left alone.
        boolean ready = lastUpdateTime != 0;
        if (ready) {
            Pair<String, String> result = SizeFormatter2.formatSize(lastUpdateTime);
            binding.btnClean.setText(R.string.clean);
            applyResultAnimation(result);
        }
    }

    /**
     * Only reads the view and changes nothing.
     */
    public void checkViewReady() {
        getView();
    }

    /**
     * Over 2000 ms, the safe layer's animated property runs 1 to 0 while the warning layer and
     * both titles run 0 to 1, and the button text moves from color_2083FF to color_FF5858; the set
     * is stored so cancelAnimators can end it.
     */
    private void playCompletionAnimation() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.safeLayer, StringDecoder.decode(""),
                1f, 0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.warnLayer, StringDecoder.decode(""),
                0f, 1f);

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(binding.stateTitle, StringDecoder.decode(""),
                0f, 1f);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(binding.warnTitle, StringDecoder.decode(""),
                0f, 1f);
        // 颜色渐变
        ValueAnimator colorAnim = ValueAnimator.ofArgb(
                ContextCompat.getColor(requireContext(), R.color.color_2083FF),
                ContextCompat.getColor(requireContext(), R.color.color_FF5858)
        );

        colorAnim.addUpdateListener(animation -> {
            applyTextColor(animation);
        });

        colorAnimatorSet = new AnimatorSet();
        colorAnimatorSet.playTogether(anim1, anim2, anim3, anim4, colorAnim);
        colorAnimatorSet.setDuration(2000);
        colorAnimatorSet.start();
    }

    /**
     * Applies each interpolated color to the clean button text.
     */
    private void applyTextColor(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        binding.btnClean.setTextColor(color);
    }

    /**
     * Records the hide time only when a tip view was actually visible, so the expiry check in
     * onLazyInit counts from the last real hide.
     */
    public void hideTips() {
        View view = getView();
        if (null == view) {
            return;
        }
        boolean needTips = binding.tipsPanel.getVisibility() == View.VISIBLE || binding.tipsText.getVisibility() == View.VISIBLE;
        if (needTips) {
            binding.tipsPanel.setVisibility(View.GONE);
            binding.tipsText.setVisibility(View.GONE);
            settings.setTipsHiddenTime(System.currentTimeMillis());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestAllFilesAccess() {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + getContext().getPackageName()));
            startActivityForResult(intent, REQUEST_ALL_FILES_ACCESS);
            BoostPrefs.setLastSessionTime(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            openOneClean();
        }
    }

    @Override
    public void onClick(View v) {
        //规避掉点击事件触发太快的问题
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_clean:
                RiskControl.recordRiskTag(StringDecoder.decode(""));
                AdLoaderHub.reportPageAlt(StringDecoder.decode(""));
                // On API 23 and up, with refreshAdState false, no all-files access and more than
                // 300,000 ms since the last session, it asks for access and counts the attempt; a
                // session 4 minutes ago (240,000 ms) goes straight to one-clean, and
                // requestAllFilesAccess resets that time.
                if (Build.VERSION.SDK_INT >= 23) {
                    long passTime = System.currentTimeMillis() - BoostPrefs.getLastSessionTime();
                    //间隔5分钟未进入所有文件管理
                    if (!BoostApplication.refreshAdState() && !RequestSigner.hasAccess(getContext()) && passTime > 300 * 1000) {
                        requestAllFilesAccess();
                        BoostPrefs.incrementBoostCount();
                        String adKey = StringDecoder.decode("") + BoostPrefs.getBoostCount();
                        AdLoaderHub.reportClick(adKey);
                        return;
                    }
                }
                openOneClean();
                return;
            case R.id.drawer_menu:
                // Opens the drawer through a cast to MainActivity, so the host must be that
                // activity.
                ClickTracker.getInstance().track(StringDecoder.decode(""));
                ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START);
                return;
            case R.id.iv_qq_clean:
            case R.id.tv_qq_clean:
                intent = new Intent(getContext(), QQCleanActivity.class);
                break;
            case R.id.permission_tips:
                ClickTracker.getInstance().track(StringDecoder.decode(""));
                // Tapping the tip icon hides any visible tips and records the hide time before
                // opening the permission screen.
                if (binding.tipsPanel.getVisibility() == View.VISIBLE || binding.tipsText.getVisibility() == View.VISIBLE) {
                    settings.setTipsHiddenTime(System.currentTimeMillis());
                    binding.tipsText.setVisibility(View.GONE);
                    binding.tipsPanel.setVisibility(View.GONE);
                }
                AdLoaderHub.getInstance(getContext()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                intent = new Intent(getActivity(), GZCPermissionActivity.class);
                break;
            case R.id.iv_download_clean:
            case R.id.tv_download_clean:
                AdLoaderHub.reportPage(StringDecoder.decode(""));
                intent = new Intent(getContext(), DownloadFileActivity.class);
                break;
            case R.id.cl_clean_dust:
                AdLoaderHub.reportPage(StringDecoder.decode(""));
                intent = new Intent(getContext(), SpeakerDustRemovalActivity.class);
                break;
            case R.id.cl_share_board:
                intent = new Intent(getContext(), ClipboardActivity.class);
                break;
            case R.id.iv_empty_clean:
            case R.id.tv_empty_clean:
                AdLoaderHub.reportPage(StringDecoder.decode(""));
                intent = new Intent(getContext(), EmptyFileActivity.class);
                break;
            case R.id.cl_app_spped:
                intent = new Intent(getContext(), AppBoostActivity.class);
                break;
        }
        // Only cases that set an intent launch anything; ids that match no case do nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds the fragment with no argument bundle.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

}
