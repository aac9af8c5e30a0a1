package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.booster.R;
import org.greenrobot.eventbus.EventBus;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.AppBoostActivity;
import com.app.booster.ui.ClipboardActivity;
import com.app.booster.ui.CreateShortcutReceiver;
import com.app.booster.ui.DownloadFileActivity;
import com.app.booster.ui.EmptyFileActivity;
import com.app.booster.view.NoScrollViewPager;
import com.app.booster.ui.OneCleanActivity;
import com.app.booster.ui.QQCleanActivity;
import com.app.booster.ui.SpeakerDustRemovalActivity;
import com.app.booster.ui.activity.GZCAboutActivity;
import com.app.booster.ui.activity.GZCCleanActivity;
import com.app.booster.ui.activity.GZCCpuCoolActivity;
import com.app.booster.ui.activity.GZCExitActivity;
import com.app.booster.ui.activity.GZCMainActivity;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCMenuActivity;
import com.app.booster.ui.activity.GZCMyDeviceStatusActivity;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;
import com.app.booster.ui.activity.GZCSplashActivity;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.view.BottomBar;
import com.app.booster.view.BottomBarTab;
import com.app.booster.view.ExitDialogNativeAdView;
import com.fl.ad.FLAdLoader;
import com.milavia.mango.video.sdk.VideoSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.xyz.dom.widget.RippleTextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener{

    private static final int WALLPAPER_REQUEST_CODE = 100;
    private static final int MEM_BOOST_REQUEST_CODE = 101;

    public static final String PACKAGE_ACTION_SUFFIX = StringDecoder.decode("");
    public static final String SHORTCUT_ID = StringDecoder.decode("");
    public static final String HOME_TAB_TAG = StringDecoder.decode("");
    public static final String HOT_TAB_TAG = StringDecoder.decode("");
    public static final String ACTION_KEY = StringDecoder.decode("");
    public static final String REPORT_KEY = StringDecoder.decode("");
    public static final String EXTRA_EXIT_TITLE = StringDecoder.decode("");
    public static final String EXTRA_DATA_KEY = StringDecoder.decode("");

    private static final String TAG = MainActivity.class.getSimpleName();

    private static final String[] PERMISSIONS = new String[]{
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    };

    private Map<String, Pair<BottomBarTab, Fragment>> tabMap = new ArrayMap<>();
    private MainPagerAdapter pagerAdapter;
    private BottomBar bottomBar;
    private HomeFragment homeFragment;
    private NewsFragment hotFragment;
    private CleanFragment cleanFragment;
    private ToolsFragment toolFragment;
    private ActivityRefReceiver reportReceiver;
    private PackageActionReceiver packageReceiver;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabKeys = new ArrayList<>();

    private Timer adTimer;
    private TimerTask adTimerTask;
    public DrawerLayout drawerLayout;
    private AppCompatTextView menuAppName, versionNameView, cleanedSizeView;
    private LinearLayout phoneInfoLayout, settingLayout, feedBackLayout, aboutLayout;
    private View drawerBottomSpace;
    private View bottomSpace;
    private View exitDialogView;
    private RippleTextView okButton;
    private TextView titleView;
    private TextView tipView;
    private ImageView closeIcon;
    private ImageView topIcon;
    private TextView continueView;
    private TextView cancelButton;

    public boolean recentlyOpened = false;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void requestRequiredPermissions() {
        PermissionUtils.requestPermissions(this, 10001, PERMISSIONS);
    }

    private int launchCount = 0;
    private int[] tempIntArray = {100, 0, 0};

    private void checkWallpaperInstruct() {
        final Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        if (WallpaperHelper.requestWallpaper(this, WALLPAPER_REQUEST_CODE,
                ((BitmapDrawable) getDrawable(R.drawable.wallpaper_instruct_01)).getBitmap())) {
            final CleanupManager cm = CleanupManager.getInstance();
            cm.cleanup();
            AdLoaderHub.getInstance(this).saveEvent(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            reportShortcutShown();
            WallpaperHelper.addCallback(wallpaperCallback);

            launchCount++;
            AppPrefs2.getInstance().setErrorCount(launchCount);
            AppPrefs2.getInstance().setWallpaperPromptTime(System.currentTimeMillis());

        }
    }

    private final WallpaperHelper.WallpaperCallback wallpaperCallback = succeeded -> onWallpaperResult(succeeded);

    private void reportShortcutShown() {
        final JSONObject jb = new JSONObject();
        try {
            jb.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
        }
        final AdLoaderHub ar = AdLoaderHub.getInstance(this);
        ar.sendEvent(StringDecoder.decode(""), jb);
    }

    private void bindDrawerViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        menuAppName = findViewById(R.id.menu_app_name);
        versionNameView = findViewById(R.id.tv_version_name);
        cleanedSizeView = findViewById(R.id.tv_cleaned_size);

        phoneInfoLayout = findViewById(R.id.ll_drawer_phone_info);
        settingLayout = findViewById(R.id.ll_drawer_setting);
        feedBackLayout = findViewById(R.id.ll_drawer_feed_back);
        aboutLayout = findViewById(R.id.ll_drawer_about);

        phoneInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);

        menuAppName.setText(com.qq.e.R.string.app_name);
        PackageManager manger = getPackageManager();
        try {
            PackageInfo packageInfo = manger.getPackageInfo(this.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionNameView.setText(StringDecoder.decode("") + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        drawerLayout.addDrawerListener(this);
        updateCleanedSize();
    }

    private void updateCleanedSize() {
        String size = SizeFormatter.formatBytesString(AppPrefs2.getInstance().getCleanedSize());
        cleanedSizeView.setText(getString(R.string.main_drawer_title_cleaned_size, size));
    }

    private void setupLayout() {
        bottomSpace = findViewById(R.id.bottom_space);
        drawerBottomSpace = findViewById(R.id.drawer_bottom_space);
        exitDialogView = findViewById(R.id.exit_dialog);

        TabRegistry.initTabCount(tabKeys.size());
        initTabs();
        setupViewPager();
    }

    public void selectTabByAction(String action) {
        if (BoostApplication.refreshAdState() || !RiskPolicy.getWhitelist().isEnabled()) {
            if (bottomBar != null) {
                bottomBar.selectTab(0);
            }
            return;
        }

        List<String> keys = RiskPolicy.getWhitelist().getItems();
        if (keys == null || keys.isEmpty()) {
            return;
        }

        int index = keys.indexOf(action);
        bottomBar.selectTab(index);
    }

    private void setupViewPager() {
        if (RiskPolicy.getWhitelist().isEnabled()) {
            for (String tab : tabKeys) {
                if (tabMap.get(tab) != null) {
                    fragments.add(tabMap.get(tab).second);
                }
            }

            View mainView = getLayoutInflater().inflate(R.layout.layout_main, null);
            FrameLayout container = findViewById(com.lib.puller.R.id.container);
            container.addView(mainView, new FrameLayout.LayoutParams(-1, -1));
            NoScrollViewPager viewPager = mainView.findViewById(R.id.viewPagerMainActivity);
            bottomBar = mainView.findViewById(R.id.br_bottom_bar);

            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(startTab);
            viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    String tabKey = RiskPolicy.getWhitelist().getItem(position);
                    String tab = (String) tabMap.get(tabKey).first.getTag();
                    AdLoaderHub.getInstance(MainActivity.this).saveEvent(StringDecoder.decode(""), tab);
                    if (StringDecoder.decode("").equals(tab)) {
                        if (System.currentTimeMillis() -
                                BoostPrefs.getInstallTimestamp() > 1000 * 60 * 60 * 24 * 2) {
                            addLauncherShortcut();
                            BoostPrefs.setInstallTimestamp(System.currentTimeMillis());
                        }
                    }

                    onTabSwitched(position);
                    bottomBar.selectTab(position);
                }
            });

            bottomBar.setVisibility(View.VISIBLE);

            for (String tab : tabKeys) {
                if (tabMap.get(tab) != null) {
                    bottomBar.addTab(tabMap.get(tab).first);
                }
            }

            bottomBar.setTabSelectListener(new TabSelectListener() {
                @Override
                public void onTabSelected(int position) {
                    viewPager.setCurrentItem(position, false);
                    drawerLayout.setDrawerLockMode(position == 0 ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    ClickTracker.getInstance().trackPage(String.valueOf(bottomBar.getTabView(position).getTag()));
                }
            });

            setBottomBarTab(TabRegistry.getTargetTab());
        } else {
            fragments.add(homeFragment);
            getSupportFragmentManager().beginTransaction().add(com.lib.puller.R.id.container, homeFragment).commitAllowingStateLoss();
        }
    }

    private void onTabSwitched(int tabIndex) {
        if (tabIndex == TabRegistry.TARGET_TAB) {
            setBottomBarTab(TabRegistry.getTargetTab());
        }
    }

    public void setBottomBarTab(int index) {
        bottomBar.setSelectedTab(index);
    }

    private void initTabs() {
        if (tabMap.size() > 0) {
            tabMap.clear();
        }

        if (RiskPolicy.getWhitelist().isEnabled()) {
            homeFragment = HomeFragment.newInstance();
            hotFragment = NewsFragment.newInstance(true, false, false, false,
                    "", "", "", "", 0, null, 0);
            toolFragment = new ToolsFragment();
            cleanFragment = CleanFragment.newInstance();

            BottomBarTab homeTab = BottomBarTab.create(this, R.string.home_item_main_activity,
                    R.color.home_uncheck_color, R.color.home_check_color,
                    R.drawable.ic_home_uncheck, R.drawable.ic_home_check_clean);
            homeTab.setTag(HOME_TAB_TAG);

            BottomBarTab hotTab = BottomBarTab.create(this, R.string.hot_item_main_activity,
                    R.color.home_uncheck_color, R.color.home_check_color,
                    R.drawable.ic_hot_uncheck, R.drawable.ic_hot_check_clean);
            hotTab.setTag(HOT_TAB_TAG);

            tabMap.put(StringDecoder.decode(""), Pair.create(homeTab, homeFragment));
            tabMap.put(StringDecoder.decode(""), Pair.create(hotTab, hotFragment));
        } else {
            homeFragment = HomeFragment.newInstance();
        }
    }

    private void reportMainOpen() {
        Map<String, String> map = new ArrayMap<>();
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject jb = new JSONObject(map);
        AdLoaderHub ar = AdLoaderHub.getInstance(BoostApplication.getInstance());
        ar.sendEvent(StringDecoder.decode(""), jb);
    }

    public static class ActivityRefReceiver extends BroadcastReceiver {

        private final WeakReference<MainActivity> activityRef;

        public ActivityRefReceiver(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (IntentChecker2.isMatchingIntentExtended(intent)) {
                MainActivity activity = activityRef.get();
                if (activity != null) {
                    activity.reportMainOpen();
                }
            }
        }
    }

    private void registerReportReceiver() {
        if (reportReceiver == null) {
            reportReceiver = new ActivityRefReceiver(this);
        }
        final IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        registerReceiver(reportReceiver, intentFilter);
    }

    private void unregisterReportReceiver() {
        try {
            if (reportReceiver != null) {
                unregisterReceiver(reportReceiver);
            }
        } catch (Exception e) {
        }
    }

    public class PackageActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((context.getPackageName() + StringDecoder.decode("")).equals(action)) {
                if (!ActivityChecker.isRunning(GZCMainActivity.class)) {
                    return;
                }

                ExternalLauncher.getInstance().launchMain(MainActivity.this);
            }
        }
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> pages = new ArrayList<>();

        public MainPagerAdapter(FragmentManager manager, int behavior, List<Fragment> list) {
            super(manager, behavior);
            pages.clear();
            pages.addAll(list);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }

    private void registerPackageReceiver() {
        packageReceiver = new PackageActionReceiver();
        IntentFilter packageFilter = new IntentFilter(getPackageName() + PACKAGE_ACTION_SUFFIX);
        registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reportEventOnCreateTime();

        startTab = getIntent().getIntExtra(StringDecoder.decode(""), 0);

        AppTaskUtils.setRecentTaskIcon(this);
        setContentView(R.layout.activity_main);
        tabKeys = RiskPolicy.getWhitelist().getItems();

        setupLayout();
        bindDrawerViews();
        setupStatusBar();
        DeviceUtils.observeSpace(this, (state, height) -> setSpaceHeights(state, height));

        registerPackageReceiver();
        registerReportReceiver();

        setupRecentAds();
        updateLaunchStats();
        handleLaunchIntent(getIntent());

        Alerts.getInstance().show();

        if (!TextUtils.isEmpty(BoostPrefs.getLastError())) {
            RiskControl.addRiskTag(BoostPrefs.getLastError());
        }

        if (!TextUtils.isEmpty(BoostPrefs.getLastErrorMessage())) {
            RiskControl.addRiskTag(BoostPrefs.getLastErrorMessage());
        }

        loadInterstitialConfig();

        if (BoostApplication.isAdAllowed()) {
            final int width = (int) (ScreenUtil.getScreenWidth() * 0.85);
            new FLAdLoader.Builder(this).setExpressHeight(width)
                    .setSid(StringDecoder.decode(""))
                    .setChannel(StringDecoder.decode("")).build().loadAd2();
        }

        applyPendingCleanup();

        final LocalPrefs store = LocalPrefs.getInstance();
        final int level = store.getIntValue(StringDecoder.decode(""), 0);

        if (System.currentTimeMillis() - AppConfig.getInstance().getFirstTimestamp()
                <= 1000 * 60 * 60) {
            if (level == 3) {
                RiskControl.addRiskTag(StringDecoder.decode(""));
            }
        }

        if (level == 1) {
            ReportScheduler.start();
            AngleMonitor.start();
        }

        scanRunningApps(this);
    }

    private void reportEventOnCreateTime() {
        Map<String, String> stringMap = Collections.singletonMap(StringDecoder.decode(""),
                String.valueOf(System.currentTimeMillis()));
        MobclickAgent.onEvent(BoostApplication.getInstance(), StringDecoder.decode(""), stringMap);
        Alerts.getInstance().send(StringDecoder.decode(""));
    }

    private int startTab;

    public void scanRunningApps(Context context) {
        BackgroundExecutor.execute(new Runnable(){

                @Override
                public void run() {
                    final AppTaskUtils utils = AppTaskUtils.getInstance(context);
                    List<AppInfo2> list = utils.getLaunchableApps(context, true);

                    final List<AppInfo2> packages = list.stream().filter(app -> StringDecoder.decode("").equals(app.packageName)).collect(Collectors.toList());
                    if (!packages.isEmpty()) {
                        RiskControl.addRiskTag(StringDecoder.decode(""));
                    }
                }
            });
    }

    private boolean handleIntentAction(final Intent intent) {
        final String action = intent.getAction();
        if (action != null && action.equals(getPackageName() + StringDecoder.decode(""))) {
            startActivity(new Intent(this, GZCCleanActivity.class));
            return true;
        } else if (action != null && action.equals(getPackageName() + StringDecoder.decode(""))) {
            startActivity(new Intent(this, GZCMemBoostActivity.class));
            return true;
        } else if (action != null && action.equals(getPackageName() + StringDecoder.decode(""))) {
            startActivity(new Intent(this, GZCCpuCoolActivity.class));
            return true;
        } else if (action != null && action.equals(getPackageName() + StringDecoder.decode(""))) {
            startActivity(new Intent(this, GZCNotificationManagerActivity.class));
            return true;
        } else if (action != null && action.equals(StringDecoder.decode(""))) {
            selectTabByAction(StringDecoder.decode(""));
            try {
                final JSONObject jb = new JSONObject();
                jb.put(StringDecoder.decode(""), BoostReceiver.rotationIndex);

                final AdLoaderHub ar = AdLoaderHub.getInstance(this);
                ar.sendEvent(StringDecoder.decode(""), jb);
            } catch (JSONException e) {
            }

            return true;
        } else if (action != null && action.equals(getPackageName() + StringDecoder.decode(""))) {
            selectTabByAction(StringDecoder.decode(""));

            return true;
        } else {
            return false;
        }
    }

    private int interstitialStep;
    private int interstitialStart;
    private int interstitialCount;
    private long interstitialDelaySeconds;
    private boolean interstitialTriggered;

    private void loadInterstitialConfig() {
        RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.AdPlacement.HOME_INTERSTITIAL_LEVEL);
        interstitialEnabled = rule.checkCondition();
        if (!interstitialEnabled) {
            return;
        }

        interstitialDelaySeconds = rule.delaySeconds;
        interstitialStep = rule.stepCount;
        interstitialStart = rule.startCount;

        interstitialCount = AppPrefs2.getInstance().getInterstitialCount();
        if (AppPrefs2.getInstance().getDailyLaunchCount() == 1) {
            interstitialCount = 0;
            AppPrefs2.getInstance().setInterstitialCount(interstitialCount);
        }
    }

    private void startInterstitialTimer() {
        if (adTimer == null){
            adTimer = new Timer();
        }

        if (adTimerTask == null){
            adTimerTask = new TimerTask() {

                @Override
                public void run() {
                    if (BoostApplication.isAdAllowed()) {
                        onInterstitialTick();
                    }
                }
            };
        }

        if (adTimer != null && adTimerTask != null) {
            adTimer.schedule(adTimerTask, interstitialDelaySeconds * 1000);
        }
    }

    private void onInterstitialTick() {
        if (!interstitialEnabled) {
            return;
        }

        interstitialTriggered = true;
        interstitialCount++;

        // Once the start count is reached, an ad is shown on every (step + 1)-th tick.
        if (interstitialCount >= interstitialStart) {
            if ((interstitialCount - interstitialStart) % (interstitialStep + 1) == 0) {
                showInterstitialAd();
            }
        }

        AppPrefs2.getInstance().setInterstitialCount(interstitialCount);
    }

    private void stopInterstitialTimer() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }

        if (adTimerTask != null) {
            adTimerTask.cancel();
            adTimerTask = null;
        }
    }

    private boolean isInterstitialAllowed() {
        boolean flag = AppPrefs2.getInstance().isMemBoostShown();
        boolean value = !BoostApplication.refreshAdState() && !flag;
        return value;
    }

    private void loadExitAd(ViewGroup root) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        final int width = (int) (ScreenUtil.getScreenWidth() * 0.85);
        FLAdLoader client = new FLAdLoader.Builder(this).setExpressHeight(width)
                .setSid(StringDecoder.decode(""))
                .setChannel(StringDecoder.decode("")).build();
        client.setCallback(new AdListenerAdapter() {

            @Override
            public void onLoadFailed(AdError error) {
                super.onLoadFailed(error);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onShowFailed(AdError error) {
                super.onShowFailed(error);
            }
        });
        client.showRefreshAd(this, root, ()-> createExitAdView(), RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK));
    }

    private NativeAdHolder createExitAdView() {
        final ExitDialogNativeAdView adView = new ExitDialogNativeAdView(this);
        return new NativeAdHolder(adView);
    }

    private boolean interstitialEnabled;

    private boolean isConcealAdAllowed() {
        if (BoostApplication.refreshAdState()) {
            return true;
		} else if (RiskPolicy.getRule(AdConfig3.AdPlacement.CONCEAL_RISK).checkCondition()) {
			return true;
        } else {
            return false;
        }
    }

    private boolean isStartupAdAllowed() {
        launchCount = AppPrefs2.getInstance().getRetryLimit();

        final long startTime = AppPrefs2.getInstance().getWallpaperPromptTime();
        final long coldTime = BoostPrefs.getLastBoostTime();

        if (WallpaperHelper.isWallpaperSet() || !TimeUtils.isSameDay(startTime)) {
            return false;
        } else if (coldTime < 2) {
            return false;
        } else if (RiskPolicy.getThreshold() <= launchCount) {
            return false;
        } else if (BoostApplication.refreshAdState()) {
            return false;
        } else {
            return true;
        }
    }

    private Disposable loadDisposable;
    public boolean needsOnboarding() {
        return !AppPrefs2.getInstance().isPermissionPromptShown();
    }

    private void applyPendingCleanup() {
        if (AppPrefs2.getInstance().isStatusReportPending()) {
            final int before = AppPrefs2.getInstance().getStatusBefore();
            final int after = AppPrefs2.getInstance().getStatusAfter();
            final AdLoaderHub r = AdLoaderHub.getInstance(BoostApplication.getInstance());
            r.reportStatus(before, after, true);
            AppPrefs2.getInstance().setStatusReportPending(false);
        }
    }

    private boolean shouldShowPrompt() {
        final long lastTime = AppPrefs2.getInstance().getNotificationManagerTime();
        final long coldTime = BoostPrefs.getLastBoostTime();

        if (!AppTaskUtils.isAccessibilityServiceEnabled(this) && coldTime > 1 &&
                (lastTime == 0 || TimeUtils.isWithinDays(lastTime, 2))) {
            return true;
        } else {
            return false;
        }
    }

    private void showPermissionPrompt() {
        PermissionDialogBuilder.with(this)
                .onConfirm(() -> requestRequiredPermissions())
                .show();

        AppPrefs2.getInstance().setPermissionPromptShown(true);
        BoostPrefs.markNotFirstLaunch();
    }

    private void showFeedbackDialog() {
        new FeedbackDialog(this).show();
    }

    private void setTransparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode != 10001) {
            return;
        }

        final LocalPrefs store = LocalPrefs.getInstance();
        final int level = store.getIntValue(StringDecoder.decode(""), 0);
        if (level == 1 && (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED)) {
            RiskControl.addRiskTag(StringDecoder.decode(""));
        }

        for (int i = 0; i < permissions.length; ++i) {
            final String permission = permissions[i];
            if (StringDecoder.decode("").equals(permission)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Alerts.getInstance().cancelAll();
                    break;
                }
            }
        }

        if (BoostPrefs.isFirstLaunch() && PermissionUtils.findDenied(this, permissions) == null) {
            BoostPrefs.markNotFirstLaunch();
        }

        if (!handleIntentAction(getIntent())) {
            maybeStartMemBoost();
        }

        final boolean s = PermissionUtils.hasPermissions(this, PermissionUtils.REQUIRED_PERMISSIONS);
        if (s) {
            EventBus.getDefault().post(new TimedToggle(true));
            loadDisposable = AsyncStream.create(() -> prepareFirstRunFile())
                    .subscribeOn(Schedulers.mainThread())
                    .observeOn(Schedulers2.io())
                    .subscribe(item -> reportStartupFromPair(item), Functions.ERROR_CONSUMER);
            NotificationScheduler.getInstance(this).schedulePeriodicScan();
        }
    }

    private Pair prepareFirstRunFile() throws Exception {
        File target = new File(getApplicationContext().getExternalFilesDir(null),
                StringDecoder.decode(""));
        Boolean created = Boolean.FALSE;

        if (!target.exists()) {
            created = Boolean.TRUE;
            target = writeTimestampFile(target);
        }

        return Pair.create(created, target);
    }

    private void reportStartupFromPair(Pair source) throws Exception {
        reportStartup((Boolean) source.first, (File) source.second);
    }

    private File writeTimestampFile(File target) {
        BufferedWriter writer = null;
        FileOutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(target, true);
                writer = new BufferedWriter(new OutputStreamWriter(outputStream));
                writeLine(writer, String.valueOf(System.currentTimeMillis()));
                writeLine(writer, DeviceInfo.getDeviceInfo(getApplicationContext()));
            } catch (FileNotFoundException e) {
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return target;
    }

    private void writeLine(BufferedWriter writer, String content) {
        try {
            writer.write(content);
            writer.newLine();
            writer.flush();
        } catch (IOException e) {
        }
    }

    private void reportStartup(boolean firstTime, File target) {
        final Map<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), String.valueOf(firstTime));
        map.put(StringDecoder.decode(""), DeviceInfo.getDeviceInfo(getApplicationContext()));
        map.put(StringDecoder.decode(""), readFirstLine(target));
        Alerts.getInstance().sendWithParams(StringDecoder.decode(""), map);

        final AdLoaderHub r = AdLoaderHub.getInstance(this);
        r.sendEvent(StringDecoder.decode(""), new JSONObject(map));
    }

    private String readFirstLine(File target) {
        BufferedReader reader = null;
        FileInputStream inputStream = null;
        try {
                inputStream = new FileInputStream(target);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                return reader.readLine();
            } catch (IOException e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        return "";
    }

    private void setSpaceHeights(boolean hiding, int value) {
        final ViewGroup.LayoutParams lp1 = bottomSpace.getLayoutParams();
        lp1.height = hiding ? value : 0;

        final ViewGroup.LayoutParams lp2 = drawerBottomSpace.getLayoutParams();
        lp2.height = !hiding ? 0 : value;
    }

    private void onWallpaperResult(boolean succeeded) {
        JSONObject jb = new JSONObject();
        try {
            if (succeeded) {
                Alerts.getInstance().send(StringDecoder.decode(""));
                jb.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                jb.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (JSONException e) {
        }

        final AdLoaderHub ar = AdLoaderHub.getInstance(this);
        ar.sendEvent(StringDecoder.decode(""), jb);
    }

    private void maybeStartMemBoost() {
        if (isInterstitialAllowed()) {
            openMemBoost();
        }
    }

    private void openMemBoost() {
        AppPrefs2.getInstance().setMemBoostShown(true);
        final Intent intent = new Intent(this, GZCMemBoostActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        startActivityForResult(intent, MEM_BOOST_REQUEST_CODE);
    }

    private void openNotificationManager() {
        AppPrefs2.getInstance().setNotificationManagerTime(System.currentTimeMillis());
        startActivity(new Intent(this, GZCNotificationManagerActivity.class));
    }

    public void showInterstitialAd() {
        AdManager3.getInstance().showAd(this,
                AdConfig3.getPlacements().getSecondaryId(),
                null, false, TAG, new AdListener2(){

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onAdError(String msg) {
                    }

                    @Override
                    public void onAdClick() {
                        AdClickHandler.handleClick(this);
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleLaunchIntent(intent);
        super.onNewIntent(intent);
    }

    private void handleLaunchIntent(final Intent intent) {
        if (!BoostPrefs.isCrashReported() && !PermissionUtils.hasPermissions(this, PERMISSIONS)) {
            BoostPrefs.setCrashReported(true);

            if (needsOnboarding()) {
                showPermissionPrompt();
                return;
            }

            PermissionUtils.requestPermissions(this, 10001, PERMISSIONS);
            return;
        }

        if (!handleIntentAction(intent)) {
            maybeStartMemBoost();
        }

        NotificationScheduler.getInstance(this).schedulePeriodicScan();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (System.currentTimeMillis() - AppPrefs2.getInstance().getLastOpenTime() <= 300000) {
            recentlyOpened = true;
        } else {
            recentlyOpened = false;
        }

        updateCleanedSize();
        AdLoaderHub.getInstance(getApplicationContext()).checkSyncInterval();
        AdLoaderHub.getInstance(getApplicationContext()).flush();

        AppPrefs2.getInstance().setAnalyticsEnabled(true);
        if (AppPrefs2.getInstance().isAnalyticsEnabled() && AppPrefs2.getInstance().isOptInFlag() && !AppPrefs2.getInstance().isAdsEnabled()) {
            AppPrefs2.getInstance().setAdsEnabled(true);
        }

        if (interstitialEnabled) {
            if (!AppPrefs2.getInstance().isInterstitialPaused()) {
                interstitialTriggered = false;
                stopInterstitialTimer();
                startInterstitialTimer();
            }
        }
        AppPrefs2.getInstance().setInterstitialPaused(false);
    }

    @Override
    public void onPause() {
        if (interstitialEnabled) {
            stopInterstitialTimer();
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateLaunchStats() {
        BoostPrefs.setLastBoostTime(BoostPrefs.getLastBoostTime() + 1);

        if (!TimeUtils.isSameDay(AppPrefs2.getInstance().getLastLaunchTime())) {
            AppPrefs2.getInstance().setDailyLaunchCount(0);
            AppPrefs2.getInstance().setExitDialogTime(0);
            PrefsStore2.getInstance().resetCounter();
        }
        int checkCount = AppPrefs2.getInstance().getDailyLaunchCount();
        checkCount++;
        AppPrefs2.getInstance().setDailyLaunchCount(checkCount);

        AppPrefs2.getInstance().setLastLaunchTime(System.currentTimeMillis());
        AppPrefs2.getInstance().setLaunchReported(false);
    }

    private void setupExitDialog(@StringRes int btnTitle, @StringRes int title, @StringRes int subtitle, @DrawableRes int icon, Class cls) {
        okButton.setText(btnTitle);
        titleView.setText(title);
        tipView.setText(subtitle);
        topIcon.setImageDrawable(getDrawable(icon));
        if (cls == null) {
            continueView.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.INVISIBLE);
            cancelButton.setText(getString(R.string.exit_sure));
        } else {
            continueView.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setText(getString(R.string.next_time));
        }
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        (String) okButton.getText(), TAG);
                exitDialogView.setVisibility(View.GONE);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().trackClick(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        (String) okButton.getText(), TAG);
                exitDialogView.setVisibility(View.GONE);
                if (cls != null) {
                    startActivity(cls);
                }
            }
        });
    }

    private void startActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_FF4278F8));
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setStatusBarColor(Color.TRANSPARENT);

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        ViewGroup drawer;
        Runnable closeAction;
        switch (view.getId()) {
            case R.id.ll_drawer_about:
                ClickTracker.getInstance().trackPage(StringDecoder.decode(""));
                startActivity(new Intent(this, GZCAboutActivity.class));
                drawer = drawerLayout;
                closeAction = () -> closeDrawerForAbout();
                break;
            case R.id.ll_drawer_feed_back:
                ClickTracker.getInstance().trackPage(StringDecoder.decode(""));
                showFeedbackDialog();
                return;
            case R.id.ll_drawer_phone_info:
                ClickTracker.getInstance().trackPage(StringDecoder.decode(""));
                startActivity(new Intent(this, GZCMyDeviceStatusActivity.class));
                drawer = drawerLayout;
                closeAction = () -> closeDrawerForPhoneInfo();
                break;
            case R.id.ll_drawer_setting:
                ClickTracker.getInstance().trackPage(StringDecoder.decode(""));
                startActivity(new Intent(this, GZCMenuActivity.class));
                drawer = drawerLayout;
                closeAction = () -> closeDrawerForSetting();
                break;
            default:
                return;
        }
        drawer.postDelayed(closeAction, 500L);
    }

    private void closeDrawerForAbout() {
        drawerLayout.closeDrawer(GravityCompat.START);

    }

    private void closeDrawerForSetting() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void closeDrawerForPhoneInfo() {
        drawerLayout.closeDrawer(GravityCompat.START);

    }

    @Override
    public void onBackPressed() {
        if (exitDialogView.getVisibility() != View.VISIBLE) {
            showOpenOrInstallDialog();
        } else {
            exitDialogView.setVisibility(View.GONE);
        }
    }

    private void handleBackPress() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        if (cleanFragment != null && cleanFragment.isVisible()) {
            if (cleanFragment.onBackPressed()) {
                return;
            }
        }

        if (hotFragment != null && hotFragment.isVisible()) {
            if (hotFragment.onBackPressed()) {
                return;
            }
        }

        ConstraintLayout msg = findViewById(R.id.ad_layout);
        msg.setVisibility(View.GONE);

        FrameLayout adLayout = exitDialogView.findViewById(R.id.fl_native_ad);
        adLayout.removeAllViews();

        if (exitDialogView.getVisibility() != View.VISIBLE) {
            AdLoaderHub.getInstance(getApplicationContext()).saveEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""));

            exitDialogView.setVisibility(View.VISIBLE);
            AutoRefreshAdView adView = exitDialogView.findViewById(R.id.ad_container);
            adView.refresh();
            exitDialogView.findViewById(R.id.exit_dialog).setOnClickListener(this);
            okButton = exitDialogView.findViewById(R.id.bt_ok);
            titleView = exitDialogView.findViewById(R.id.title_tv);
            tipView = exitDialogView.findViewById(R.id.tv_below_title_tip);
            closeIcon = exitDialogView.findViewById(R.id.iv_close);
            topIcon = exitDialogView.findViewById(R.id.iv_top);
            continueView = exitDialogView.findViewById(R.id.tv_continue);
            cancelButton = exitDialogView.findViewById(R.id.bt_cancel);
            closeIcon.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        exitDialogView.setVisibility(View.GONE);
                    }
                });

            long lastTime = AppPrefs2.getInstance().getExitDialogTime();
            long offset = System.currentTimeMillis() - lastTime;
            if (exitDialogView.getVisibility() == View.VISIBLE && offset > 1000 * 60 * 5) {
                if (lastTime == 0) {
                    int level = (int) (Math.random() * 7.0d);
                    level = setupExitDialogForIndex(level);
                    if (level < 0) {
                        setupExitDialog(R.string.exit_dialog_normal_btn_text,
                                R.string.more_excting_sure_exit, R.string.exit_dialog_normal_tip,
                                R.drawable.ic_exit_dialog_used, null);
                    } else {
                        AppPrefs2.getInstance().setExitDialogIndex(level);
                        AppPrefs2.getInstance().setExitDialogTime(System.currentTimeMillis());
                    }
                } else {
                    int level = AppPrefs2.getInstance().getExitDialogIndex();
                    level = setupExitDialogForIndex(level + 1);
                    AppPrefs2.getInstance().setExitDialogIndex(level);
                    if (level < 0) {
                        setupExitDialog(R.string.exit_dialog_normal_btn_text,
                                R.string.more_excting_sure_exit, R.string.exit_dialog_normal_tip,
                                R.drawable.ic_exit_dialog_used, null);
                    } else {
                        AppPrefs2.getInstance().setExitDialogTime(System.currentTimeMillis());
                    }
                }
            } else {
                setupExitDialog(R.string.exit_dialog_normal_btn_text, R.string.more_excting_sure_exit,
                        R.string.exit_dialog_normal_tip, R.drawable.ic_exit_dialog_used, null);
            }
            
            if (!BoostApplication.isAdAllowed()) {
                cancelButton.setOnClickListener(v -> onCancelClicked(v));
                return;
            }

            RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK);
            if (rule == null || !rule.checkCondition()) {
                cancelButton.setOnClickListener(v -> onQuitClicked(v));
                return;
            }
            
            
            msg.setVisibility(View.VISIBLE);
            if (rule.displayMode == 0) {
                AdManager3.getInstance().showAdInView(this, StringDecoder.decode(""), adView, StringDecoder.decode(""), false);
            } else {
                adLayout.removeAllViews();
                loadExitAd(adLayout);
            }

            if (!TimeUtils.isSameDay(AppPrefs2.getInstance().getExitDialogCountTime())) {
                AppPrefs2.getInstance().setExitDialogCount(0);
            }

            int count = AppPrefs2.getInstance().getExitDialogCount();
            final RiskPolicy.RiskRule exitRule = RiskPolicy.getRule(AdConfig3.AdPlacement.EXIT_APP_DIALOG);
            final int top = exitRule.threshold;
            tempIntArray = ArrayUtils.shuffle(exitRule.levels, tempIntArray);
            final int index = ArrayUtils.pickIndex(tempIntArray);
            final String adId = getExitTitleFor(index);
            if (count < top) {
                AdManager3.getInstance().showAdInView(this, adId, null, StringDecoder.decode(""), true);
            }
            
            cancelButton.setOnClickListener(v -> onExitAdClicked(count, top, adId, v));
        } else {
            exitDialogView.setVisibility(View.GONE);
        }
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onExitAdClicked(int count, int top, String tag, View view) {
        ClickTracker.getInstance().trackExit(StringDecoder.decode(""), MainActivity.TAG);
        if (count < top) {
            Intent intent = new Intent(this, GZCExitActivity.class);
            intent.putExtra(EXTRA_EXIT_TITLE, tag);
            startActivity(intent);
        }
        finish();
    }

    private String getExitTitleFor(int type) {
        switch (type) {
            case 0:
            default:
                return StringDecoder.decode("");
            case 1:
                return AdConfig3.getPlacements().getPrimaryId();
            case 2:
                return AdConfig3.getPlacements().getSecondaryId();
        }
    }

    private void onQuitClicked(View view) {
        ClickTracker.getInstance().trackExit(StringDecoder.decode(""), MainActivity.TAG);
        finish();
    }

    private void showOpenOrInstallDialog() {
        final int result = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(code -> onDialogClosed(code));
        if (result == 0) {
            handleBackPress();
        }
    }

    private void onDialogClosed(int code) {
        handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperHelper.removeCallback(wallpaperCallback);
        SessionManager.getInstance().endSession();

        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }

        unregisterReportReceiver();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }

		this.resetExitDialog();
    }

    // Fills the exit dialog with the first of the seven variants starting at idx and returns its index.
    public int setupExitDialogForIndex(int idx) {
        for (int i = 0; i < 7; i++) {
            int index = (idx + i) % 7;
            switch (index) {
                case 0:
                    setupExitDialog(R.string.optimize_now_str,
                            R.string.phone_use_have_problem,
                            R.string.optimize_use_safe,
                            R.drawable.ic_optimize,
                            OneCleanActivity.class);
                    return index;
                case 1:
                    setupExitDialog(R.string.click_clean,
                            R.string.qq_trash_more,
                            R.string.clean_memory_enough,
                            R.drawable.ic_qq_clean,
                            QQCleanActivity.class);
                    return index;
                case 2:
                    setupExitDialog(R.string.click_clean,
                            R.string.no_use_file_consume_memory,
                            R.string.clean_phone_fast,
                            R.drawable.ic_download_clean,
                            DownloadFileActivity.class);
                    return index;
                case 3:
                    setupExitDialog(R.string.click_clean,
                            R.string.empty_file_consume_memory,
                            R.string.clean_memory_more,
                            R.drawable.ic_empty_clean,
                            EmptyFileActivity.class);
                    return index;
                case 4:
                    setupExitDialog(R.string.clean_drity_now,
                            R.string.dirty_many_str,
                            R.string.dusting_speaker_make_easy_to_use,
                            R.drawable.ic_clean_dirty,
                            SpeakerDustRemovalActivity.class);
                    return index;
                case 5:
                    setupExitDialog(R.string.click_clean,
                            R.string.too_much_clipboard_content_lead_to_clutter,
                            R.string.manage_the_clipboard_after_clearer,
                            R.drawable.ic_clipboard_clean,
                            ClipboardActivity.class);
                    return index;
                case 6:
                    setupExitDialog(R.string.speed_up_now,
                            R.string.slow_application_leads_to_poor_experience,
                            R.string.software_runs_at_high_speed_after_acceleration,
                            R.drawable.ic_app_boost,
                            AppBoostActivity.class);
                    return index;
                default:
                    continue;
            }
        }
        return -1;
    }

    public void setStatusBarColor(@ColorInt int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Set the page jump animation
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interstitialEnabled) {
            if (!interstitialTriggered) {
                stopInterstitialTimer();
                startInterstitialTimer();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void setupRecentAds() {
        VideoSdk videoSdk = VideoSdk.getInstance();
        AdConfig3.AdPlacement placement = AdConfig3.AdPlacement.VIDEO_RISK;
        videoSdk.setAdEnable(RiskPolicy.getRule(placement).getAdSwitch().call());
        videoSdk.setVideoStartAdConfig(RiskPolicy.getRule(placement).videoStartAdConfig);
    }

    private void resetExitDialog() {
		this.releaseTabs();
        if (okButton != null) {
            okButton.release();
        }
    }

    public void releaseTabs() {
        Iterator<String> keys = tabMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            tabMap.get(key).first.release();
        }
    }

    private void addLauncherShortcut() {
        boolean pinShortcut = isShortcutPinned(this);
        if (pinShortcut) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean supported = ShortcutManagerCompat.isRequestPinShortcutSupported(this);
            if (!supported) {
                return;
            }

            final Intent shortcutIntent = new Intent(this, GZCSplashActivity.class);
            shortcutIntent.setAction(StringDecoder.decode(""));
            ShortcutInfoCompat.Builder shortcutBuilder = new ShortcutInfoCompat.Builder(this, SHORTCUT_ID);
            shortcutBuilder.setShortLabel(getResources().getString(R.string.geek_video));
            Drawable shortDrawable = getDrawable(R.drawable.ic_shortcut_video);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(shortDrawable);
            shortcutBuilder.setIcon(IconCompat.createWithBitmap(bitmap)).setIntent(shortcutIntent);

            ShortcutInfoCompat shortcutInfo = shortcutBuilder.build();

            Intent pinnedShortcutCallbackIntent = new Intent(this, CreateShortcutReceiver.class);
            pinnedShortcutCallbackIntent.setAction(StringDecoder.decode(""));

            PendingIntent successCallback =
                    PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo,
                    successCallback.getIntentSender());
        } else {
            final Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""),
                    this.getString(R.string.geek_video));
            intent.putExtra(StringDecoder.decode(""), false);

            Intent shortcutIntent = new Intent(StringDecoder.decode(""));

            shortcutIntent.setClassName(this, this.getClass().getName());
            intent.putExtra(StringDecoder.decode(""), shortcutIntent);

            Intent.ShortcutIconResource iconResource =
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut_video);
            intent.putExtra(StringDecoder.decode(""), iconResource);
            this.sendBroadcast(intent);
        }
    }

    public boolean isShortcutPinned(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcut : pinnedShortcuts) {
                String id = shortcut.getId();
                if (SHORTCUT_ID.equals(id)) {
                    return true;
                }
            }

            return false;
        } else {
            String applicationName = getApplicationName(context);

            String contentUri;
            if (Build.VERSION.SDK_INT < 8) {
                contentUri = "";
            } else if (Build.VERSION.SDK_INT < 19) {
                contentUri = "";
            } else {
                contentUri = "";
            }
            Uri CONTENT_URI = Uri.parse(StringDecoder.decode(contentUri));
            final Cursor c = context.getContentResolver().query(CONTENT_URI, null, StringDecoder.decode(""), new String[]{applicationName}, null);

            return c != null && c.getCount() > 0;
        }
    }

    private String getApplicationName(Context context) {
        String applicationName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            applicationName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
        }
        return applicationName;
    }

}
