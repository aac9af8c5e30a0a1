/*
 * Shows a full-screen charging page over the keyguard with a clock, date, battery level, step
 * animations and an ad slot, and finishes when the user swipes it open or leaves. onCreate reads
 * the charge config and settings from AdManager to pick the ad position (screenMode) and whether
 * protect mode is on, and acquires a LockFlagStore flag for that position, which finish releases.
 * RechargeHandler runs the one-second clock loop, the ten-second battery loop and the ad retries.
 * AdListener2 stamps successful loads and schedules retries on failure, bounded by retryCount,
 * while onResume and onPause reload the ad when it is stale or its retries are spent.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.orange.apple.LockBatteryView;
import com.orange.apple.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeLockActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes for RechargeHandler; updateClock and updateBattery each post their own code
     * again, so the first two form repeating loops.
     */
    private final static int MSG_UPDATE_CLOCK = 6;
    private final static int MSG_REFRESH_BATTERY = 7;
    private final static int MSG_RETRY_AD = 8;

    private LockBatteryView mBatteryView;
    private ImageView mSwitchImg;
    private TextView mCloseTx;
    private TextView mBatteryTv;
    private TextView mRechargeTip;
    private TextView mProtectTip;
    /**
     * Sticky battery intent, refreshed by updateChargeUi and updateBattery; ScreenReceiver and the
     * swipe listener read it without refreshing, so they see the value from the last refresh.
     */
    private Intent batteryStatus;
    private IntentFilter batteryFilter;
    /**
     * Key passed only to requestKeyedAd, which loadAd uses when modeType is 1 or 2.
     */
    public static final String AD_KEY = StringDecoder.decode("");
    private boolean mProtectEnable;
    private RelativeLayout mPageContentLayout;
    private LottieAnimationView mRechargeAnim1;
    private LottieAnimationView mRechargeAnim2;
    private LottieAnimationView mRechargeAnim3;
    private LottieAnimationView mRechargeAnim4;
    private View mRechargeStep;
    private TextView mFinishTip;
    /**
     * Height left after the bottom area, the recharge block and the protect tip; the step panel
     * and the finish tip are shown only when this is positive.
     */
    private int mSpareHeight;//扩展区域
    private TextView mTipOne;
    private TextView mTipTwo;
    private TextView mTipThree;
    private ImageView mStepLink1Img;
    private ImageView mStepLink2Img;
    private long lastReportTime;//最后一次上报onScreen的时间
    /**
     * Start at 0, so the first screen-on report and the first matching broadcast always pass the
     * one-second throttle.
     */
    private long lastReceiveTime = 0;

    /**
     * 广告加载回调
     */
    private AdListener2 adListener;
    /**
     * 广告容器
     */
    private ViewGroup adContainer;

    /**
     * 广告加载成功的时间
     */
    private long adLoadTime;
    /**
     * Stays 0 until an onPause that does not return early, so the first pause only records the
     * time.
     */
    private long lastPauseTime;
    /**
     * 广告加载失败次数，最多3次
     */
    private final AtomicInteger retryCount = new AtomicInteger();

    /**
     * 页面类型
     */
    private int modeType;

    /**
     * Filled once by updateDate; the clock loop does not refresh it.
     */
    private String weekStr = "";

    private ScreenReceiver screenReceiver;

    private static String TAG2 = StringDecoder.decode("") + ChargeLockActivity.class.getSimpleName();
    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * activity.
     */
    private final RechargeHandler uiHandler = new RechargeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int apiVersion = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);
        DisplayUtils.setup(this);
        AdManager.mainAppActive = false;
        AdManager.lockerState = 2;
        AdManager.launchType = 4;

        // Window features must be requested before setContentView, so this order has to stay.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setTranslucentStatus();
        setContentView(R.layout.activity_recharge);

        Window window = this.getWindow();
        // These flags let the page appear above the keyguard and dismiss it.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Immersive sticky mode hides the navigation bar only when DeviceUtils reports support and
        // the API level is 19 or higher.
        if (DeviceUtils.supportsImmersive() && apiVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // From API 27 on, setShowWhenLocked is the call that shows the activity over the lock
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        // Registered here and unregistered in onDestroy; the null check inside prevents a second
        // registration.
        registerScreenReceiver();

        ChargeConfig chargeConfig = AdManager.getInstance(this).getConfig(AdManager.chargePosition);
        // Protect mode is on only when this settings entry exists, is false, and the config
        // enables protection; an absent entry leaves statusFlag false, and a non-Boolean value
        // would fail the cast.
        Object status = AdManager.getInstance(this).getSettings().get(StringDecoder.decode(""));
        boolean statusFlag = false;
        if (status != null) {
            statusFlag = !((Boolean) status);
        }
        mProtectEnable = statusFlag && chargeConfig.protectEnabled;
        modeType = chargeConfig.mode;
        // modeType 1 maps to the unlock position, 2 to the editor position and anything else to
        // the charge position; loadAd makes the same split to choose the kind of request.
        if (modeType == 1) {
            screenMode = AdManager.unlockPosition;
        } else if (modeType == 2) {
            screenMode = AdManager.editorPosition;
        } else {
            screenMode = AdManager.chargePosition;
        }
        // Acquired once per page; finish releases it for the same screenMode.
        LockFlagStore.acquire(screenMode);
        // Must follow the mProtectEnable assignment, because the swipe directions and the swipe
        // listener depend on it.
        initSwipe();
        updateDate();
        // Starts the clock loop, which posts MSG_UPDATE_CLOCK every second until the handler sees
        // the page finishing.
        updateClock();
        mBatteryTv = (TextView) findViewById(R.id.tv_battery_level);
        adContainer = (ViewGroup) findViewById(R.id.lock_screen_ad);
        mProtectTip = (TextView) findViewById(R.id.recharge_protect_tip);
        mSwitchImg = (ImageView) findViewById(R.id.lock_screen_switch);
        mCloseTx = (TextView) findViewById(R.id.tx_close);
        mPageContentLayout = (RelativeLayout) findViewById(R.id.page_content);
        mSwitchImg.setOnClickListener(this);
        mCloseTx.setOnClickListener(this);
        mPageContentLayout.setOnClickListener(this);
        mRechargeTip = (TextView) findViewById(R.id.recharge_tip);

        batteryFilter = new IntentFilter(StringDecoder.decode(""));
        // Registering a null receiver returns the current sticky intent without registering
        // anything, so nothing needs to be unregistered for it.
        batteryStatus = this.registerReceiver(null, batteryFilter);
        // With protect mode on, logs one of two module and action pairs: charging below a value of
        // 100, or any other case.
        if (mProtectEnable) {
            mProtectTip.setVisibility(View.VISIBLE);
            int current = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
            String module;
            String action;
            if (AdManager.chargeStatus.equalsIgnoreCase(AdManager.STATUS_CHARGING) && current != 100) {
                module = StringDecoder.decode("");
                action = StringDecoder.decode("");
            } else {
                module = StringDecoder.decode("");
                action = StringDecoder.decode("");
            }
            Analytics.trackEvent(this, module, action);
        }
        // Must come after the text views are found above, because updateBattery and updateChargeUi
        // write to mBatteryTv, mRechargeTip and mProtectTip.
        initViews();
        SettingsStore2.get(this).setLastShowTime(System.currentTimeMillis());

        // The listener must exist before loadAd, which hands it to AdManager.
        adListener = new AdListener2(this);
        loadAd();
    }

    @Override
    public void onClick(View v) {
        // The switch icon toggles the close text; a tap on the close text notifies AdManager and
        // hides it, and a tap on the page content only hides it.
        if (v.getId() == R.id.lock_screen_switch) {
            mCloseTx.setVisibility(mCloseTx.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.tx_close) {
            AdManager.getInstance(this).onCloseClicked(this);
            mCloseTx.setVisibility(View.GONE);
        } else if (v.getId() == R.id.page_content) {
            mCloseTx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Hides the close text so the page does not come back with it still open.
        mCloseTx.setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // On API 21 and higher the task is also removed, and finish still runs on every level; the
        // zero transition removes the exit animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Clearing the listener stops AdManager from calling updateChargeUi on this page after it
        // is destroyed.
        AdManager.getInstance(this.getApplication()).setChargeStateListener(null);
        // Drops pending clock, battery and retry messages so the repeating loops end with the
        // page.
        uiHandler.removeCallbacksAndMessages(null);
        AdManager.detach(this);
        // Each animation is paused and its field cleared only if it is still running; stopped
        // animations keep their references.
        if (mRechargeAnim1 != null && mRechargeAnim1.isAnimating()) {
            mRechargeAnim1.pauseAnimation();
            mRechargeAnim1 = null;
        }
        if (mRechargeAnim2 != null && mRechargeAnim2.isAnimating()) {
            mRechargeAnim2.pauseAnimation();
            mRechargeAnim2 = null;
        }
        if (mRechargeAnim3 != null && mRechargeAnim3.isAnimating()) {
            mRechargeAnim3.pauseAnimation();
            mRechargeAnim3 = null;
        }
        if (mRechargeAnim4 != null && mRechargeAnim4.isAnimating()) {
            mRechargeAnim4.pauseAnimation();
            mRechargeAnim4 = null;
        }
        if (screenReceiver != null) {
            this.unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Search and back are swallowed, so the page closes only through a swipe or when the user
        // leaves.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        reportScreenOn();
        long currentTime = System.currentTimeMillis();
        boolean isExpired = false;
        // Reloads when the retries are spent (count above 3) or when the loaded ad is older than
        // 20 minutes, for example one loaded 21 minutes ago; an adLoadTime of 0 means no load has
        // succeeded, so only the retry test applies.
        if (retryCount.get() > 3 || (adLoadTime > 0 && currentTime - adLoadTime > TimeUnit.MINUTES.toMillis(20))) {
            isExpired = true;
        }
        if (isExpired) {
            if (Logger3.debug) {
                Logger3.log(TAG2, StringDecoder.decode(""));
            }
            // Resets the counter so tryLoadAd gets a fresh set of three retries after this reload.
            retryCount.set(0);
            loadAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Logger3.debug) {
            Logger3.log(TAG2, StringDecoder.decode(""));
        }
        // A page that is closing is not reloaded or timed.
        if (isFinishing()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Returning early when no reload is needed keeps lastPauseTime at the earlier pause, so
        // the gap is measured from the last reload; with pauses at 0, 4, 8 and 12 seconds, the
        // 12-second pause exceeds 10 seconds, reloads and becomes the new reference.
        if (lastPauseTime != 0) {
            boolean intervalTooLong = (currentTime - lastPauseTime) > TimeUnit.SECONDS.toMillis(10);
            boolean needReload = retryCount.get() > 3 || intervalTooLong;
            if (!needReload) {
                return;
            }
            if (Logger3.debug) {
                Logger3.log(TAG2, StringDecoder.decode(""));
            }
            retryCount.set(0);
            loadAd();
        }
        lastPauseTime = currentTime;
    }

    /**
     * 显示页面
     */
    private void initViews() {
        findViewById(R.id.tv_battery_level);
        mBatteryView = (LockBatteryView) findViewById(R.id.lock_battery_view);
        mRechargeAnim1 = (LottieAnimationView) findViewById(R.id.lottie_battery_view);
        // The battery animation starts at once; updateBattery chooses which step animation runs.
        mRechargeAnim1.playAnimation();
        mRechargeAnim2 = (LottieAnimationView) findViewById(R.id.lottie_step_1);
        mRechargeAnim3 = (LottieAnimationView) findViewById(R.id.lottie_step_2);
        mRechargeAnim4 = (LottieAnimationView) findViewById(R.id.lottie_step_3);
        mStepLink1Img = (ImageView) findViewById(R.id.step_link_1);
        mStepLink2Img = (ImageView) findViewById(R.id.step_link_2);
        mRechargeStep = findViewById(R.id.recharge_step);
        mFinishTip = (TextView) findViewById(R.id.recharge_finish_tip);
        mTipOne = (TextView) findViewById(R.id.tv_1);
        mTipTwo = (TextView) findViewById(R.id.tv_2);
        mTipThree = (TextView) findViewById(R.id.tv_3);

        // Worked example: on a 2340-pixel-high, 1080-pixel-wide screen at density 3, the bottom
        // area is 918, the recharge block 864 and the protect tip 195, leaving 363, so the step
        // panel may be shown.
        int displayHeight = DisplayUtils.getScreenHeight(this);//获取屏幕高度
        int bottomHeight = (int) (DisplayUtils.getScreenWidth(this) * 0.85);
        int rechargehHeight = DisplayUtils.dpToPx(this, 288);
        int protectHeight = DisplayUtils.dpToPx(this, 65);
        mSpareHeight = displayHeight - bottomHeight - rechargehHeight - protectHeight;
        Logger3.log(StringDecoder.decode("") + TAG2, StringDecoder.decode("") + displayHeight + StringDecoder.decode("") + bottomHeight + StringDecoder.decode("") + rechargehHeight + StringDecoder.decode("") + protectHeight + StringDecoder.decode("") + mSpareHeight + StringDecoder.decode("") + hasNavigationBar(this) + StringDecoder.decode("") + getNavigationBarHeight(this));
        // Draws the first battery state and starts the ten-second refresh loop.
        updateBattery();
        // AdManager pushes charge-state changes here until onDestroy clears the listener.
        AdManager.getInstance(this).setChargeStateListener(new AdManager.ChargeStateListener() {
            @Override
            public void onChargeStateChanged(boolean state) {
                updateChargeUi(state);
            }
        });
        // Draws the initial charge state from AdManager's current status before any change
        // arrives.
        updateChargeUi(AdManager.chargeStatus.equalsIgnoreCase(AdManager.STATUS_CHARGING));
    }

    private void updateChargeUi(boolean state) {
        Logger3.log(StringDecoder.decode("") + TAG2, StringDecoder.decode("") + state);
        // Queries the sticky intent again so the value reflects the moment of the state change.
        batteryStatus = this.registerReceiver(null, batteryFilter);
        int current = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);

        if (state) {
            //状态3
            mFinishTip.setVisibility(View.GONE);
            // Charging uses the same texts as the charging branch of updateBattery: a value of 100
            // shows the filled texts and anything else shows the protecting texts.
            if (mSpareHeight > 0) {
                mRechargeStep.setVisibility(View.VISIBLE);
            }
            if (current != 100) {
                mRechargeTip.setText(R.string.recharge_pretecting);
                mProtectTip.setText(R.string.recharge_protect_fast);
            } else {
                mRechargeTip.setText(R.string.recharge_filled);
                mProtectTip.setText(R.string.recharge_protect_finished);
            }
        } else {
            // Not charging: compares the start time and start level saved in SettingsStore2 with
            // now to get the duration and the level gained.
            long openChargeTime = SettingsStore2.get(this).getChargeStartTime();//记录充电开始时间
            long currentTimeMillis = System.currentTimeMillis();
            long duration = currentTimeMillis - openChargeTime;//记录充电开始到充电充满的时间

            int openChargeIntegralCapacity = SettingsStore2.get(this).getChargeStartLevel();//记录开机充电逻辑执行时的电量百分比
            int fullChargeIntegralCapacity = current - openChargeIntegralCapacity;//记录充电开始到充电充满的电量百分比
            Logger3.log(StringDecoder.decode("") + TAG2, StringDecoder.decode("") + openChargeTime + StringDecoder.decode("") + duration + StringDecoder.decode("") + openChargeIntegralCapacity + StringDecoder.decode("") + fullChargeIntegralCapacity);
            // The finish tip appears only with spare room and positive values; a start level of 0,
            // or no gain, leaves it unset.
            if (mSpareHeight > 0 && openChargeTime > 0 && duration > 0 && openChargeIntegralCapacity > 0 && fullChargeIntegralCapacity > 0) {
                //状态4
                mFinishTip.setVisibility(View.VISIBLE);
                // Worked example: 5,025,000 ms gives 5025 s, which is 83 minutes and 45 seconds,
                // shown as 1 hour, 23 minutes and 45 seconds followed by the gained percent.
                long second = (duration) / 1000;
                long minutes = second / 60;
                long seconds = second % 60;
                String hour = "";
                long hours = minutes / 60;
                if (hours > 0) {
                    hour = hours + getString(R.string.hours_str);
                }
                long minute = minutes % 60;
                String rechargeTime = getString(R.string.rechare_time_str) + hour + minute + getString(R.string.minute_str) + seconds + getString(R.string.recharege_power_mills_str) + fullChargeIntegralCapacity + getString(R.string.percent_str);
                mFinishTip.setText(rechargeTime);
            }
            // Once charging has stopped, the step panel is hidden regardless of spare height.
            mRechargeStep.setVisibility(View.GONE);
            mRechargeTip.setText(R.string.recharge_finished);
            mProtectTip.setText(R.string.recharge_protect_finished);
        }
    }

    /**
     * 显示页面
     */
    private void updateBattery() {
        batteryStatus = this.registerReceiver(null, batteryFilter);
        // 可获取当前电量信息
        int current = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
        int total = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
        // The view level is scaled with integer division: current 45 of total 200 gives 22; the
        // text below shows the raw current instead.
        mBatteryView.setLevel(current * 100 / total);
        mBatteryTv.setText("" + current);
        // Reschedules itself every ten seconds; the handler drops the message once the page is
        // finishing or destroyed, which ends the loop.
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_BATTERY, 1000 * 10);
        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + current + StringDecoder.decode("") + total);

        // The charging test is a case-insensitive match of AdManager.chargeStatus against
        // STATUS_CHARGING, the same test used elsewhere on this page.
        if (AdManager.chargeStatus.equalsIgnoreCase(AdManager.STATUS_CHARGING)) {
            //状态1
            mFinishTip.setVisibility(View.GONE);
            if (mSpareHeight > 0) {
                mRechargeStep.setVisibility(View.VISIBLE);
            }
            if (current == 100) {
                mRechargeTip.setText(R.string.recharge_filled);
                mProtectTip.setText(R.string.recharge_protect_finished);
            } else {
                mRechargeTip.setText(R.string.recharge_pretecting);
                mProtectTip.setText(R.string.recharge_protect_fast);
            }

        } else {
            //状态2
            mRechargeTip.setText(R.string.recharge_finished);
            mProtectTip.setText(R.string.recharge_protect_finished);
            mRechargeStep.setVisibility(View.GONE);
        }

        // Three bands on the raw current: below 80 runs the first step animation, 80 to 94 the
        // second, and 95 or more shows and runs the third; a missing value of -1 falls into the
        // first band.
        if (current < 80) {
            //滴水动画
            mRechargeAnim4.setVisibility(View.GONE);
            if (mRechargeAnim4.isAnimating()) {
                mRechargeAnim4.pauseAnimation();
            }
            mRechargeAnim3.setVisibility(View.GONE);
            if (mRechargeAnim3.isAnimating()) {
                mRechargeAnim3.pauseAnimation();
            }
            mRechargeAnim2.playAnimation();
            mStepLink1Img.setImageResource(R.drawable.battery_step_link);
            mStepLink2Img.setImageResource(R.drawable.battery_step_link);

            // Tips two and three take the same fixed colour while in the first band.
            mTipTwo.setTextColor(-13609361);
            mTipThree.setTextColor(-13609361);

        } else if (current >= 80 && current < 95) {
            //箭头移动动画
            mRechargeAnim4.setVisibility(View.GONE);
            if (mRechargeAnim4.isAnimating()) {
                mRechargeAnim4.pauseAnimation();
            }

            if (mRechargeAnim2.isAnimating()) {
                mRechargeAnim2.pauseAnimation();
            }
            mRechargeAnim3.playAnimation();
            // The first link image switches to the focus drawable from the second band on, and
            // both links do so from 95.
            mStepLink1Img.setImageResource(R.drawable.battery_step_link_foucs);
            mStepLink2Img.setImageResource(R.drawable.battery_step_link);
            mTipThree.setTextColor(-13609361);
        } else if (current >= 95) {
            //点电光点击图标图标闪现后消失点动动画
            if (mRechargeAnim3.isAnimating()) {
                mRechargeAnim3.pauseAnimation();
            }

            if (mRechargeAnim2.isAnimating()) {
                mRechargeAnim2.pauseAnimation();
            }
            mRechargeAnim4.setVisibility(View.VISIBLE);
            mRechargeAnim4.playAnimation();

            mStepLink1Img.setImageResource(R.drawable.battery_step_link_foucs);
            mStepLink2Img.setImageResource(R.drawable.battery_step_link_foucs);
        }
    }

    @Override
    public void finish() {
        // The flag is released after the superclass finish, and AdManager hears of the end only if
        // LockFlagStore reports this position released.
        super.finish();
        LockFlagStore.release(screenMode);
        if (LockFlagStore.isReleased(screenMode)) {
            AdManager.getInstance(this.getApplication()).onLockFinished(screenMode);
        }
    }

    /**
     * 更新日期和星期
     */
    public void updateDate() {
        long currentTime = System.currentTimeMillis();
        // The date carries the year and an abbreviated month, and the weekday is formatted
        // separately; both are set once in onCreate.
        String format = DateUtils.formatDateTime(this, currentTime, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        weekStr = DateUtils.formatDateTime(this, currentTime, DateUtils.FORMAT_SHOW_WEEKDAY);
        TextView date_day = (TextView) findViewById(R.id.lock_screen_date_day);
        TextView weekDay = (TextView) findViewById(R.id.lock_screen_week_day);
        date_day.setText(format);
        weekDay.setText(weekStr);
    }

    /**
     * Holds the activity weakly so delayed messages do not keep it alive, and ignores messages
     * once the activity is gone, finishing or destroyed.
     */
    public static class RechargeHandler extends Handler {
        private final WeakReference<ChargeLockActivity> activityRef;

        public RechargeHandler(ChargeLockActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChargeLockActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_CLOCK:
                    activity.updateClock();
                    break;
                case MSG_REFRESH_BATTERY:
                    activity.updateBattery();
                    break;
                case MSG_RETRY_AD:
                    // Queued retries are removed first, so only this one runs even if several
                    // failures posted MSG_RETRY_AD.
                    activity.uiHandler.removeMessages(MSG_RETRY_AD);
                    activity.tryLoadAd();
                    break;
            }
        }
    }

    /**
     * A load stamps adLoadTime and resets the retry counter; a failure posts a retry one second
     * later, and the remaining callbacks do nothing.
     */
    public static final class AdListener2 implements AdManager.AdCallback {

        private final WeakReference<ChargeLockActivity> activityRef;

        public AdListener2(ChargeLockActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdLoaded() {
            if (Logger3.debug) {
                Logger3.log(TAG2, StringDecoder.decode(""));
            }
            ChargeLockActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // onResume compares this stamp with the current time to decide whether the ad is
            // stale.
            activity.adLoadTime = System.currentTimeMillis();
            activity.retryCount.set(0);
        }

        @Override
        public void onAdFailed() {
            if (Logger3.debug) {
                Logger3.log(TAG2, StringDecoder.decode(""));
            }
            ChargeLockActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            activity.uiHandler.sendEmptyMessageDelayed(MSG_RETRY_AD, 1000);
        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdShown() {

        }
    }

    /**
     * Logs an analytics event for matching broadcasts, at most once per second, and picks the
     * event from the charge state and the stored battery value.
     */
    public static class ScreenReceiver extends BroadcastReceiver {
        /**
         * 使用弱引用
         */
        public WeakReference<ChargeLockActivity> activityRef;

        public ScreenReceiver(ChargeLockActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ChargeLockActivity activity = activityRef.get();
            if (activity == null) return;

            // Only intents accepted by IntentChecker2 are counted.
            if (IntentChecker2.isMatchingIntent(intent)) {
                //统计充电屏和锁屏的展示量
                long currentTime = System.currentTimeMillis();
                // Broadcasts less than one second after the last counted one are ignored.
                if (currentTime - activity.lastReceiveTime > 1000) {
                    String actionSource = "";
                    String chargeSource = "";
                    if (AdManager.chargeStatus.equalsIgnoreCase(AdManager.STATUS_CHARGING)) {
                        int current = activity.batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
                        if (current != 100) {
                            actionSource = StringDecoder.decode("");
                            chargeSource = "";
                        } else {
                            actionSource = StringDecoder.decode("");
                        }
                    } else {
                        actionSource = StringDecoder.decode("");
                    }

                    Analytics.trackEvent(activity, actionSource, StringDecoder.decode(chargeSource));
                    activity.lastReceiveTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * 判断是否存在导航栏
     */
    public static boolean hasNavigationBar(Activity context) {

        // Compares the real display size with the size given to the app; any difference in width
        // or height is treated as a navigation bar, for example a real height of 2400 against
        // 2280.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        Logger3.log(StringDecoder.decode("") + TAG2, StringDecoder.decode("") + realHeight + StringDecoder.decode("") + displayHeight);

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Activity context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource does not exist, so the height stays 0 unless
        // the resource is found and hasNavigationBar also returns true.
        int id = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        //获取NavigationBar的高度
        int height = 0;
        if (id > 0) {
            if (hasNavigationBar(context)) {
                height = resources.getDimensionPixelSize(id);
            }
        }
        return height;
    }

    private void initSwipe() {
        // Wraps the page in a LockSwipeConsumer with a move factor of 0.5 and a direction mask of
        // 3 when protect mode is on, or 1 when it is off.
        SwipeConfigurator.wrap(this).removeAllConsumers().addConsumer(new LockSwipeConsumer(this)).setMoveFactor(0.5f).enableDirection(mProtectEnable ? 3 : 1).asConsumer(LockSwipeConsumer.class).prepare().addListener(new SwipeActionListener() {
            @Override
            public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeState state, int direction) {
                super.onSwipeOpened(wrapper, state, direction);
                // Every completed swipe finishes the page; with protect mode on it first logs an
                // event, and a swipe in direction 2 also broadcasts AdManager.unlockAction with
                // the module as an extra.
                if (mProtectEnable) {
                    int current = batteryStatus.getIntExtra(StringDecoder.decode(""), -1);
                    String module;
                    if (AdManager.chargeStatus.equalsIgnoreCase(AdManager.STATUS_CHARGING) && current != 100) {
                        module = StringDecoder.decode("");
                    } else {
                        module = StringDecoder.decode("");
                    }
                    String action;
                    if (1 == direction) {
                        action = StringDecoder.decode("");
                    } else if (2 == direction) {
                        action = StringDecoder.decode("");
                        if (Logger3.debug) {
                            Logger3.log(TAG2, StringDecoder.decode("") + AdManager.unlockAction + StringDecoder.decode("") + module);
                        }
                        Intent intent = new Intent();
                        intent.setAction(AdManager.unlockAction);
                        intent.putExtra(StringDecoder.decode(""), module);
                        sendBroadcast(intent);
                    } else {
                        action = "";
                    }
                    Analytics.trackEvent(ChargeLockActivity.this, action, module);
                }
                finish();
            }
        });
    }

    public static final String DEFAULT_POSITION = StringDecoder.decode("");

    /**
     * The null check means repeated calls register only one receiver, which onDestroy unregisters.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
            screenReceiver = new ScreenReceiver(this);
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * 定时更新时间
     */
    public void updateClock() {
        // Uses the 24-hour hour and the minute, then posts itself again one second later through
        // uiHandler.
        Calendar calendar = Calendar.getInstance();
        String time = String.format(StringDecoder.decode(""), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        TextView currentTv = (TextView) findViewById(R.id.lock_screen_current_time);
        currentTv.setText(time);
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_CLOCK, 1000);
    }

    /**
     * Set in onCreate from modeType; used for the lock flag, the ad requests and the finish
     * notice.
     */
    private String screenMode;

    private void reportScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(StringDecoder.decode(""));
        // Reports only while the screen is on and at most once per second, recording scene 3 and
        // then a JSON event with AdManager.REPORT_SOURCE.
        if (powerManager.isScreenOn()) {
            if (System.currentTimeMillis() - lastReportTime > 1000) {
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put(StringDecoder.decode(""), AdManager.REPORT_SOURCE);
                } catch (JSONException ignored) {
                }
                Analytics.recordScene(getApplicationContext(), 3);
                Analytics.trackJson(getApplicationContext(), StringDecoder.decode(""), jObject);
                lastReportTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 全透状态栏
     */
    @TargetApi(19)
    public void setTranslucentStatus() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // ORs the translucent status flag into the current window attributes, keeping flags
        // already set; onCreate calls this before setContentView.
        winParams.flags |= bits;
        window.setAttributes(winParams);
    }

    /**
     * 尝试加载当前广告，失败则重试，最多重试3次
     */
    private void tryLoadAd() {
        // The counter is incremented before the test, so after the first load fails, retries run
        // at counts 1, 2 and 3 and the fourth failure stops at count 4; onResume or onPause then
        // sees a count above 3 and starts over.
        if ((retryCount.incrementAndGet()) > 3) {
            return;
        }
        if (Logger3.debug) {
            Logger3.log(TAG2, StringDecoder.decode("") + retryCount.get());
        }
        loadAd();
    }

    /**
     * 根据adpos请求广告
     */
    private void loadAd() {
        if (Logger3.debug) {
            Logger3.log(TAG2, StringDecoder.decode("") + modeType);
        }
        // Modes 1 and 2 request a keyed ad with AD_KEY; every other mode makes a plain request
        // with the flag false. Both fill adContainer for screenMode and report to adListener.
        if (modeType == 1 || modeType == 2) {
            AdManager.getInstance(this).requestKeyedAd(this, adContainer, screenMode, AD_KEY, adListener);
        } else {
            AdManager.getInstance(this).requestAd(this, adContainer, screenMode, StringDecoder.decode(""), false, adListener);
        }
    }
}
