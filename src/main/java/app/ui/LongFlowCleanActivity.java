/*
 * Runs a cleaning screen that plays a Lottie animation and shows an ad in a container while
 * another ad preloads for a placement, then moves on to a video screen or a result screen. The
 * move can be triggered by the countdown timer, which starts with the animation, by the preload
 * callbacks, or by the close button; a broadcast can also finish the screen. These paths share the
 * flags finishRequested, userClosed and finishing. navigateNext acts only while a request is
 * pending and no move has begun, so it performs its move at most once. Back presses are ignored.
 */
package app.ui;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xyz.dom.R;
import com.xyz.dom.activity.GZCFlowResultActivity;
import com.xyz.dom.activity.GZCFlowVideoActivity;

import java.lang.ref.WeakReference;

/**
 * 长流程清理界面页面
 * <p>
 * 展示清理动画并倒计时，同时加载广告；倒计时结束、广告加载完成或用户点击关闭时，
 * 根据广告是否就绪跳转到视频播放界面或结果界面。
 */
public class LongFlowCleanActivity extends BaseReceiverActivity {

    /**
     * Set as the tag of the ad container view in initViews.
     */
    public static final String AD_TAG = StringDecoder.decode("");

    /**
     * Extra key on the result-screen intent. Its value says whether placementId was non-empty, not
     * whether the ad was ready.
     */
    public static final String EXTRA_AD_READY = StringDecoder.decode("");

    /**
     * Broadcast action that the CleanFinishReceiver is registered for in onCreate.
     */
    public static final String ACTION_FINISH = StringDecoder.decode("");

    private static final int COUNTDOWN_MILLIS = 5000;  // 5秒倒计时

    private static final int TICK_MILLIS = 1000;  // 每秒tick

    /**
     * Example: ticks report about 5000 ms, then 4000 ms, then a value at or just below 3000 ms.
     * The request flag is therefore set about two seconds after the timer starts, and onFinish
     * follows at five seconds.
     */
    private static final int AD_WAIT_MILLIS = 3000;  // 剩余3秒时请求跳转

    /**
     * Set once in initViews. An empty value makes navigateNext treat the ad as not ready.
     */
    private String placementId;  // Placement ID for this ad  广告占位ID
    private TextView tipText;
    private FrameLayout adLayout;
    private LottieAnimationView cleanAnimation;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private CleanFinishReceiver receiver;
    /**
     * Set by the timer at 3 s remaining or by the close button. navigateNext does nothing while
     * this is false, and clears it when it goes ahead.
     */
    private boolean finishRequested = false;  // 已请求跳转
    private boolean userClosed = false;       // User clicked close button  用户点击关闭按钮
    /**
     * Set to true once navigateNext goes ahead and never reset in this class. This blocks a second
     * move and makes later close clicks do nothing.
     */
    private boolean finishing = false;        // Already navigating, avoid duplicate  已经在跳转中,避免重复

    /**
     * 5秒倒计时timer：剩余3秒时标记请求跳转，结束时执行跳转
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            AppLog.info(logTag, StringDecoder.decode("") + millisUntilFinished
                    + StringDecoder.decode("") + finishRequested);
            // 剩余3秒时,标记请求跳转
            if (millisUntilFinished <= AD_WAIT_MILLIS && !finishRequested) {
                // Only raises the flag. The move itself waits for onFinish, an ad-load callback or
                // a close click.
                finishRequested = true;
            }
        }

        @Override
        public void onFinish() {
            // 5秒倒计时结束,跳转(如果还没跳转)
            AppLog.info(logTag, StringDecoder.decode("")
                    + finishRequested);
            // navigateNext returns at once if the close button or an ad callback has already
            // started the move.
            navigateNext();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DeviceStateUtils.exitActivity is called only on API level 26, and the setup below still
        // runs after it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceStateUtils.exitActivity(this);
        }
        setContentView(R.layout.activity_long_flow_clean);

        // The receiver holds this activity weakly, and its registration is undone in onDestroy.
        receiver = new CleanFinishReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH);

        registerReceiver(receiver, filter);

        // initViews looks views up by ID, so it needs the content view set above.
        initViews();
    }

    private void initViews() {
        EventTracker.trackDetailEvent(sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));

        // 获取激励广告位ID
        String adConfigId = AdManager.getInstance(this).getAdSettings().rewardAdId;

        adLayout = findViewById(R.id.ad_layout);
        adLayout.setTag(AD_TAG);  // 设置tag标识广告容器

        // 调用广告展示接口
        AdManager.getInstance(this).getAdProvider().showAdInto(this, adLayout, adConfigId,
                sourceTag + StringDecoder.decode(""), null, new RewardAdListener(this, adConfigId));

        tipText = findViewById(R.id.tip_text);
        cleanAnimation = findViewById(R.id.clean_lottie);
        // Close clicks go through onCloseClicked to the logState override, which starts the
        // user-closed path.
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        // Per-screen ad settings; closeDelaySeconds decides when the close button becomes visible.
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(StringDecoder.decode(""));

        // The delay is closeDelaySeconds times 1000, truncated to whole milliseconds; for example,
        // 1.5 becomes 1500 ms.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            }
        }, (long) (adConfig.closeDelaySeconds * 1000));

        // These defaults, together with the clean tip text, stay in effect when sourceTag matches
        // none of the branches below.
        String animationName = StringDecoder.decode(""), animationFilter = StringDecoder.decode("");
        int tipTextId = R.string.five_trash_clean_ing;
        if (StringDecoder.decode("").equals(sourceTag)
                || StringDecoder.decode("").equals(sourceTag)
                || StringDecoder.decode("").equals(sourceTag)) {
            animationName = StringDecoder.decode("");
            animationFilter = StringDecoder.decode("");
            tipTextId = R.string.five_trash_boost_ing;
        } else if (StringDecoder.decode("").equals(sourceTag)
                || StringDecoder.decode("").equals(sourceTag)) {
            animationName = StringDecoder.decode("");
            animationFilter = StringDecoder.decode("");
            tipTextId = R.string.five_trash_battery_ing;
        } else if (StringDecoder.decode("").equals(sourceTag)) {
            animationName = StringDecoder.decode("");
            animationFilter = StringDecoder.decode("");
            tipTextId = R.string.five_trash_net_ing;
        } else if (StringDecoder.decode("").equals(sourceTag)) {
            animationName = StringDecoder.decode("");
            animationFilter = StringDecoder.decode("");
            // Only this branch reads an intent extra. If the extra matches neither value, the
            // default clean tip stays while the animation strings follow this branch.
            String chargeType = getIntent().getStringExtra(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(chargeType)) {
                tipTextId = R.string.five_trash_recharging_tip;
            } else if (StringDecoder.decode("").equals(chargeType)) {
                tipTextId = R.string.five_trash_recharge_protect_tip;
            }
        }
        tipText.setText(tipTextId);
        cleanAnimation.setAnimation(animationName);
        cleanAnimation.setImageAssetsFolder(animationFilter);
        cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (countDownTimer != null) {
                    // The countdown starts with the animation, not in onCreate. The null check
                    // skips the start once navigateNext or onDestroy has cleared the timer.
                    countDownTimer.start();
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) { }
            @Override
            public void onAnimationCancel(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        // Starting playback fires onAnimationStart, which starts the countdown.
        cleanAnimation.playAnimation();

        // 获取 placement
        String placement = AppSettings.getPlacement(
                AppSettings.getSettings().getDefaultPlacement(), "");
        // Kept for navigateNext, which checks the ad's readiness with it and passes it on to the
        // next screen.
        placementId = placement;

        // The callback keeps only a weak reference to this activity, so a load result that arrives
        // after the activity is gone takes the fallback path in onAdLoaded.
        preloadAd(placement, new AdLoadCallback(this, placement));
    }

    // 关闭按钮点击事件处理
    private void onCloseClicked(View view) {
        // The close handling lives in the logState override below.
        logState();
    }

    private void navigateNext() {
        AppLog.info(logTag, StringDecoder.decode("") + finishRequested
                + StringDecoder.decode("") + userClosed);

        // 防止重复跳转
        if (!finishRequested || finishing) {
            // Goes ahead only when a request is pending and no move has begun. For example, an
            // onError before 3 s remaining finds the flag false and returns.
            return;
        }
        // 标记为跳转中,避免重复跳转
        finishing = true;

        // 清除跳转请求标志
        finishRequested = false;

        // 检查placementId是否有广告可用
        boolean adReady = !TextUtils.isEmpty(placementId)
                && AdManager.getInstance(this).getAdProvider().isAdReady(placementId);

        // 销毁countdownTimer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the timer lets onDestroy and the animation listener skip it later.
            countDownTimer = null;
        }

        // There are three outcomes. If the ad is ready, the video screen opens, and this activity
        // finishes only when the user closed it. If there is no ad after a close, the activity
        // just finishes. Otherwise the result screen opens and this activity stays.
        if (adReady) {
            // 跳转到视频播放界面
            Intent intent = new Intent(this, GZCFlowVideoActivity.class);
            Bundle bundle = getIntent().getExtras();
            // The original extras are copied first, so the placement extra written below replaces
            // any value with the same key.
            if (bundle != null) intent.putExtras(bundle);
            if (userClosed) {
                intent.putExtra(StringDecoder.decode(""), false);
            }
            intent.putExtra(StringDecoder.decode(""), placementId);
            AdManager.getInstance(this).getAdProvider().openAfterAd(this, GZCFlowVideoActivity.class, intent);
            // 只有用户手动关闭时才finish自己
            if (!userClosed) {
                // Without a close, this activity stays open under the new screen, and the
                // broadcast can still finish it later.
                return;
            }
        } else if (userClosed) {
            // 用户手动关闭,无广告,直接finish
        } else {
            // 跳转结果界面
            Intent intent = new Intent(this, GZCFlowResultActivity.class);
            // True whenever placementId is non-empty, even though adReady is false on this branch.
            intent.putExtra(EXTRA_AD_READY, !TextUtils.isEmpty(placementId));
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) intent.putExtras(bundle);
            intent.putExtra(StringDecoder.decode(""), placementId);
            AdManager.getInstance(this).getAdProvider().openAfterAd(this, GZCFlowResultActivity.class, intent);
            // Returns without finish, so this activity remains open.
            return;
        }

        // Reached only after a user close, whether or not the video screen was opened.
        finish();
    }

    @Override
    public void logState() {
        // Called from the close button. The guard ignores clicks once navigateNext has begun.
        super.logState();
        // 用户点击关闭,立即标记并跳转
        if (!finishing) {
            userClosed = true;
            // Forcing the request flag lets navigateNext go ahead at once, even before the
            // countdown reaches 3 s.
            finishRequested = true;
            navigateNext();
        }
    }

    /**
     * 广告加载回调处理类（静态内部类 + WeakReference 避免内存泄漏）。
     */
    public static class AdLoadCallback implements AdManager.AdListener2 {

        private final WeakReference<LongFlowCleanActivity> ref;
        private final String placement;

        public AdLoadCallback(LongFlowCleanActivity activity, String placement) {
            this.ref = new WeakReference<>(activity);
            this.placement = placement;
        }

        @Override
        public void onAdLoaded() {
            String tag = OrderRouter.TAG;
            AppLog.info(tag + StringDecoder.decode(""), StringDecoder.decode("") + placement);
            LongFlowCleanActivity activity = ref.get();
            // 广告加载完成,若已请求跳转则执行跳转
            if (activity != null && !activity.userClosed) {
                // Moves early only while the animation is still playing and the timer has already
                // requested the move. Otherwise the countdown's onFinish decides later and checks
                // readiness again.
                if (activity.cleanAnimation.isAnimating() && activity.finishRequested) {
                    activity.navigateNext();
                }
            } else {
                // 页面已不在或用户已关闭,直接跳转到视频播放界面
                AppLog.info(tag + StringDecoder.decode(""),
                        StringDecoder.decode(""));
                // Fallback for when the activity is gone or the user closed it. It opens the video
                // screen from the AdManager context with a false boolean extra and the placement,
                // without going through navigateNext's guards.
                Intent intent = new Intent(AdManager.getContext(), GZCFlowVideoActivity.class);
                intent.putExtra(StringDecoder.decode(""), false);
                intent.putExtra(StringDecoder.decode(""), placement);
                AdManager.getInstance(AdManager.getContext()).getAdProvider().openAfterAd(
                        AdManager.getContext(), GZCFlowVideoActivity.class, intent);
            }
        }

        @Override
        public void onError(String error) {
            AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode("") + error + StringDecoder.decode("") + placement);
            LongFlowCleanActivity activity = ref.get();
            // 广告加载失败,如果用户未手动关闭,继续跳转
            if (activity != null && !activity.userClosed) {
                // navigateNext still ignores this unless the timer has set finishRequested, so an
                // early error leaves the move to onFinish.
                activity.navigateNext();
            }
        }

        @Override
        public void onAdClose() {
            AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode("") + placement);
        }

        @Override
        public void onAdClicked() {
            AdCallbackHelper.handleClick(this);
        }

        @Override
        public void onShow() {
            AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode("") + placement);
        }
    }

    /**
     * 激励广告回调处理类（静态内部类 + WeakReference 避免内存泄漏）。
     * 只统计点击事件，其他事件忽略。
     */
    public static class RewardAdListener implements AdManager.RewardAdListener {

        private final WeakReference<LongFlowCleanActivity> ref;
        private final String placement;

        public RewardAdListener(LongFlowCleanActivity activity, String placement) {
            this.ref = new WeakReference<>(activity);
            this.placement = placement;
        }

        @Override
        public void onAdClicked() {
            LongFlowCleanActivity activity = ref.get();
            if (activity != null) {
                // Counts reward-ad clicks under the activity's inherited sourceTag. Clicks that
                // arrive after the activity is gone are dropped.
                EventTracker.trackDetailEvent(activity.sourceTag,
                        StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        /**
         * The remaining reward-ad events have empty bodies, so failures, closes and rewards of
         * this ad do not affect navigation.
         */
        @Override
        public void onFailed(int code, String msg) {}

        @Override
        public void onAdClose() {}

        @Override
        public void onCompleted(boolean isVerify) {}

        @Override
        public void onLoadFailed(int code, String msg) {}

        @Override
        public void onAdShown() {}

        @Override
        public void onRewarded() {}
    }

    /**
     * 广播接收器，用于接收结束 Activity 的广播。
     */
    public static class CleanFinishReceiver extends BroadcastReceiver {
        private final WeakReference<LongFlowCleanActivity> ref;

        public CleanFinishReceiver(LongFlowCleanActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only an intent whose action equals this StringDecoder string finishes the activity;
            // any other action is ignored.
            if (StringDecoder.decode("").equals(action)) {
                LongFlowCleanActivity activity = ref.get();
                if (activity != null) {
                    AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling here stops a pending onFinish from calling navigateNext on a destroyed
            // activity.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 取消广播接收器注册
        if (receiver != null) {
            // Balances the registerReceiver call in onCreate.
            this.unregisterReceiver(receiver);
        }
    }

    /**
     * Omitting the super call is what gives the back key no effect, so the screen is left only
     * through navigation, a close or the broadcast.
     */
    @Override
    public void onBackPressed() {
        // clean activity ignore the back key
    }
}
