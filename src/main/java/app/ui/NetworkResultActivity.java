/*
 * Shows the result of a network check from values passed in the launching Intent, along with a
 * score computed from the elapsed time. The path to the detail screen is gated. onCreate decides
 * from the application's ad state and the WIFI_RESULT_LEVEL rule whether the screen starts
 * unlocked. If it does not, a click on the unlock button plays a rewarded ad, and its close
 * callback opens the detail activity. A native ad can be loaded into ad_layout just before the
 * first draw. rewardAdInProgress is shared between the ad callbacks and both back paths, and
 * blocks leaving the screen while the rewarded ad runs. The static helpers give the anonymous
 * listeners access to private members.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCNetworkResultDetailInfoActivity;
import com.app.booster.ui.wifi.NetworkDetectResultView;
import com.fl.ad.FLAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络体检的结果页面 主界面
 */
public class NetworkResultActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These extra keys are used both to read the incoming Intent in bindResultViews and to write
     * the outgoing one in startDetailActivity. The same names carry the values through to the
     * detail activity.
     */
    public static final String EXTRA_LEVEL_KEY = StringDecoder.decode("");
    public static final String EXTRA_DOWNLOAD_VALUE = StringDecoder.decode("");
    public static final String EXTRA_UPLOAD_VALUE = StringDecoder.decode("");
    public static final String EXTRA_UNUSED_KEY = StringDecoder.decode("");
    public static final String EXTRA_DOWNLOAD_UNIT = StringDecoder.decode("");
    public static final String EXTRA_UPLOAD_UNIT = StringDecoder.decode("");
    public static final String EXTRA_DURATION = StringDecoder.decode("");
    public static final String EXTRA_TIMESTAMP = StringDecoder.decode("");
    public static final String EXTRA_SCORE = StringDecoder.decode("");
    public static final String EXTRA_UPLOAD_DETAIL = StringDecoder.decode("");
    public static final String EXTRA_DOWNLOAD_DETAIL = StringDecoder.decode("");
    public static final String CALLBACK_KEY = StringDecoder.decode("");
    private static final int FLAG_VALUE = 151;

    /**
     * This default stays in place when the Intent has no type extra or that extra is empty.
     */
    private EntrySource resultType = EntrySource.OUTER_FUNC;
    private String sourceTag;
    /**
     * This is true from the start of showRewardAd until onAdClose or onAdError. While it is true,
     * both the system back key and the toolbar back button do nothing.
     */
    private boolean rewardAdInProgress = false;
    private TextView unlockButton;
    private TextView toastView;
    private String downloadValue;
    private String uploadValue;
    private String downloadUnitValue;
    private String uploadUnitValue;
    private long elapsedTime;
    private long timestamp;
    private int score;
    private String downloadExtra;
    private String uploadExtra;
    /**
     * This decides what a click on the unlock button does. When true, the detail screen opens
     * directly. When false, a rewarded ad is shown first.
     */
    private boolean unlocked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_security_result);
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.color_FF3CAAFF));
//        设置标题
        ((TextView)findViewById(R.id.title_text)).setText(getResources().getString(R.string.tab1_name));
//        检查Intent参数
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra(StringDecoder.decode(""));
            sourceTag = intent.getStringExtra(StringDecoder.decode(""));
//            类型参数不为空时才解析入口来源
            if (!TextUtils.isEmpty(type)) {
                // valueOf throws IllegalArgumentException if the extra does not match an
                // EntrySource constant exactly.
                resultType = EntrySource.valueOf(type);
            }
        }
//        初始化检测结果相关控件
        bindResultViews();
        // 根据是否解锁界面改变界面
        if (BoostApplication.refreshAdState()) {
            // Reached when refreshAdState() returns true. The ad area is hidden, the button text
            // changes to the free-detail label without its drawable, and the screen counts as
            // unlocked. unlockButton is already assigned here because bindResultViews runs first.
            findViewById(R.id.ad_layout).setVisibility(View.GONE);
            unlockButton.setText(R.string.free_detail);
            unlockButton.setCompoundDrawables(null,null,null,null);
            unlocked = true;
        } else {
            // The ad state is not unlocked here, so the three WIFI_RESULT_LEVEL flags below are
            // checked independently. Any combination of them can apply.
            unlockButton.setText(R.string.security_result_lock_btn);
            /// 不需要激励视频时直接解锁
            if (!RiskPolicy.getRule(AdConfig3.AdPlacement.WIFI_RESULT_LEVEL).rewardLockEnabled) {
                // When the rule has no reward lock, the lock icon is removed and clicks go
                // straight to the detail screen.
                unlockButton.setCompoundDrawables(null,null,null,null);
                unlocked = true;
            }
//            如果这个不需要广告
            if (!RiskPolicy.getRule(AdConfig3.AdPlacement.WIFI_RESULT_LEVEL).nativeAdEnabled) {
                findViewById(R.id.ad_layout).setVisibility(View.GONE);
            } else {
//                首次绘制前加载原生广告
                getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the native ad loads only once. Returning
                        // true lets the pending draw continue.
                        getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                        runLoadAd(NetworkResultActivity.this);
                        return true;
                    }
                });
            }
//            加载广告
            if (RiskPolicy.getRule(AdConfig3.AdPlacement.WIFI_RESULT_LEVEL).loadAdEnabled) {
                // This request depends only on loadAdEnabled, not on whether the native ad slot is
                // shown.
                AdManager3.getInstance().loadAd4(this, null, AdConfig3.getInstance().getAdId(), StringDecoder.decode(""));
            }
        }
        // The event is saved on every creation, whichever unlock branch was taken.
        AdLoaderHub.getInstance(getApplicationContext()).saveEvent(StringDecoder.decode(""), CALLBACK_KEY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so it reports again when the user comes back from the detail
        // screen or the ad.
        AdLoaderHub.reportPair(StringDecoder.decode(""), sourceTag);
    }

    private void bindResultViews(){
        unlockButton = (TextView) findViewById(R.id.tv_unlock);
        unlockButton.setOnClickListener(this);
        Intent intent = getIntent();
//        速度单位
        downloadUnitValue = intent.getStringExtra(EXTRA_DOWNLOAD_UNIT);
        // Missing numeric extras default to 0, and missing string extras stay null.
        elapsedTime = intent.getLongExtra(EXTRA_DURATION, 0);
        timestamp = intent.getLongExtra(EXTRA_TIMESTAMP, 0);
        downloadValue = intent.getStringExtra(EXTRA_DOWNLOAD_VALUE);
        uploadUnitValue = intent.getStringExtra(EXTRA_UPLOAD_UNIT);
        uploadValue = intent.getStringExtra(EXTRA_UPLOAD_VALUE);
        score = intent.getIntExtra(EXTRA_SCORE, 0);
        downloadExtra = intent.getStringExtra(EXTRA_DOWNLOAD_DETAIL);
        uploadExtra = intent.getStringExtra(EXTRA_UPLOAD_DETAIL);

        toastView = (TextView) findViewById(R.id.tv_toast);
//      将耗时转换为带单位的字符串
        String timeConverter = CheckerFactory.getInstance().createCheckerForType(3).format(elapsedTime);
//        去掉末尾的单位字符
        int numStr =  timeConverter.length()-1;

        // The shown score comes from the formatted elapsed time, not from the score extra. The
        // last character of the formatted text is dropped and the rest is parsed, then cut to an
        // int. Text that is not numeric makes parseFloat throw.
        int basicScore = 0;
        if (timeConverter != null) {
            int i = (int) Float.parseFloat(timeConverter.substring(0, numStr));
            // Below 20 the value is doubled, from 20 to 39 it is multiplied by 1.5, and from 40 up
            // by 1.3, with the result truncated. For example, 10 gives 20, 25 gives 37 (37.5), and
            // 80 gives 104. Anything at 100 or above is shown as 98.
            if (i < 20) {
                basicScore = 2 * i;
            } else if (i < 40) {
                basicScore = (int) (i * 1.5f);
            } else {
                basicScore = (int) (i * 1.3f);
            }
            if (basicScore >= 100) {
                basicScore = 98;
            }
            ((TextView) findViewById(R.id.tv_result_title)).setText(getString(R.string.wifi_detect_finished, basicScore));
        }

        View resultView = findViewById(R.id.layout_result);
        TextView downloadUnitTextView = (TextView) resultView.findViewById(R.id.tv_download_unit);
        downloadUnitTextView.setText(R.string.download);
        TextView downloadValueTextView = (TextView) resultView.findViewById(R.id.tv_download_value);
        // A null or empty value falls back to a fixed decoded text, and the same fallback applies
        // to the three fields below.
        downloadValueTextView.setText(TextUtils.isEmpty(downloadValue) ? StringDecoder.decode(""): downloadValue);
        TextView downloadUnitValueTextView = (TextView) resultView.findViewById(R.id.tv_download_unit_value);
        downloadUnitValueTextView.setText(TextUtils.isEmpty(downloadUnitValue) ? StringDecoder.decode(""): downloadUnitValue);

        TextView uploadUnitTextView = (TextView) resultView.findViewById(R.id.tv_upload_unit);
        uploadUnitTextView.setText(R.string.upload);
        TextView uploadValueTextView = (TextView) resultView.findViewById(R.id.tv_upload_value);
        uploadValueTextView.setText(TextUtils.isEmpty(uploadValue) ? StringDecoder.decode(""): uploadValue);
        TextView uploadUnitValueTextView = (TextView) resultView.findViewById(R.id.tv_upload_unit_value);
        uploadUnitValueTextView.setText(TextUtils.isEmpty(uploadUnitValue) ? StringDecoder.decode("") : uploadUnitValue);

        View actionBarLayout = findViewById(R.id.expandable_action_bar);
        View backButton = actionBarLayout.findViewById(R.id.back_btn);
        // The toolbar back button follows the same rule as onBackPressed and is ignored while a
        // rewarded ad is running.
        backButton.setOnClickListener(view -> finishIfIdle(view));
    }

    private void finishIfIdle(View view) {
        if (!rewardAdInProgress) {
            finish();
        }
    }

//    原生广告的展示视图
    private NativeAdHolder createDetectResultView() {
        // showRefreshAd receives this factory, so each native ad is laid out inside a new result
        // view wrapped in a NativeAdHolder.
        NetworkDetectResultView resultView = new NetworkDetectResultView(this);
        return new NativeAdHolder(resultView);
    }

    private void showRewardAd() {
        // The flag is set before loading starts, so back navigation is blocked during the load as
        // well as during playback.
        rewardAdInProgress = true;
        AdManager3.getInstance().loadAdAndCallback(this, StringDecoder.decode(""), null, false, StringDecoder.decode(""), new AdListener2() {
            @Override
            public void onAdLoaded() {
//                隐藏加载提示
                getToastView(NetworkResultActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                // this here is the AdListener2 instance, not the activity.
                AdClickHandler.onAdClick(this);
            }

            @Override
            public void onAdClose() {
                // Closing the ad unblocks back navigation and shows the free-detail label. It does
                // not set unlocked itself; that happens when the detail activity returns to
                // onActivityResult.
                rewardAdInProgress = false;
                getUnlockButton(NetworkResultActivity.this).setText(R.string.free_detail);
                getUnlockButton(NetworkResultActivity.this).setCompoundDrawables(null,null,null,null);
//                当广告播放完 跳转到详细界面
                startDetailActivityFromAd(NetworkResultActivity.this);
            }

            @Override
            public void onAdError(String msg) {
                // On failure the flag and the loading hint are cleared, and unlocked stays false.
                // The next click therefore tries the rewarded ad again.
                rewardAdInProgress = false;
                getToastView(NetworkResultActivity.this).setVisibility(View.GONE);
                ToastUtil.show(getString(R.string.reward_video_load_error_str));
            }

            @Override
            public void onAdShow() {
            }
        });
    }

    private void loadAd() {
        ViewGroup adContainer = (ViewGroup) findViewById(R.id.ad_layout);
        // The express height is 85% of the screen width, cut to an int. For example, a 1080 px
        // width gives 918.
        FLAdLoader adLoader = new FLAdLoader.Builder(this).setExpressHeight((int) (AdConfig2.getScreenWidth() * 0.85)).setSid(StringDecoder.decode("")).setChannel(StringDecoder.decode("")).build();
        adLoader.setCallback(new AdListener2() {
            @Override
            public void onAdFailed(LoadedAd loadedAd) {
                super.onAdFailed(loadedAd);
                // The container is hidden when loading fails and also when the ad is closed, so no
                // empty gap stays on screen.
                findViewById(R.id.ad_layout).setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed(LoadedAd loadedAd) {
                super.onAdClosed(loadedAd);
                findViewById(R.id.ad_layout).setVisibility(View.GONE);
            }
        });
        // This takes its rule from NO_RISK, not from WIFI_RESULT_LEVEL, which is what onCreate
        // checks before scheduling this load.
        adLoader.showRefreshAd(this, adContainer, () -> createDetectResultView(), RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK));
    }

    private void reportUnlockClick() {
//        Reports the unlock click event with its parameters
        try {
            // If building the JSON fails, the exception is swallowed and no event is sent.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLoaderHub.getInstance(this).sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
        }
    }

    private void startDetailActivity() {
        // Every value read in bindResultViews is forwarded under the same key. resultType and
        // sourceTag are not passed on.
        Intent intent = new Intent(this, GZCNetworkResultDetailInfoActivity.class);
        intent.putExtra(EXTRA_DOWNLOAD_VALUE, downloadValue);
        intent.putExtra(EXTRA_UPLOAD_VALUE, uploadValue);
        intent.putExtra(EXTRA_DOWNLOAD_UNIT, downloadUnitValue);
        intent.putExtra(EXTRA_UPLOAD_UNIT, uploadUnitValue);
        intent.putExtra(EXTRA_DURATION, elapsedTime);
        intent.putExtra(EXTRA_TIMESTAMP, timestamp);
        intent.putExtra(EXTRA_SCORE, score);
        intent.putExtra(EXTRA_DOWNLOAD_DETAIL, downloadExtra);
        intent.putExtra(EXTRA_UPLOAD_DETAIL, uploadExtra);
        // onActivityResult checks for this request code to mark the screen as unlocked.
        startActivityForResult(intent, 34952);
    }

//    加载原生广告
     public static void runLoadAd(NetworkResultActivity context) {
        // The anonymous listeners call these static helpers with the activity to reach its private
        // methods and fields.
        context.loadAd();
    }
//    设置激励视频播放状态
    public static boolean setRewardAdInProgress(NetworkResultActivity context, boolean newValue) {
        // Returns the value it stored, so callers can assign and test it in one expression.
        context.rewardAdInProgress = newValue;
        return newValue;
    }
//    返回解锁键
    public static TextView getUnlockButton(NetworkResultActivity context) {
        return context.unlockButton;
    }
//    跳转详细页面
    public static void startDetailActivityFromAd(NetworkResultActivity context) {
        context.startDetailActivity();
    }

//    返回广告提示
    public static TextView getToastView(NetworkResultActivity context) {
        return context.toastView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts, so coming back from the detail screen in any way unlocks it for
        // later clicks.
        if (requestCode == 34952) {
            unlocked = true;
        }
    }

//    重写监听键 ，在广告播放时用户不可点击返回
    @Override
    public void onBackPressed() {
        if (!rewardAdInProgress) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the unlock button uses this listener. Each click is reported before the unlock
        // check.
        if (v.getId() == R.id.tv_unlock) {
            reportUnlockClick();
            if (unlocked) {
                startDetailActivity();
            } else {
                // The loading hint is shown before showRewardAd starts. onAdLoaded or onAdError
                // hides it again.
                toastView.setText(getString(R.string.network_Reward_video_load_str));
                /// 文本可见
                toastView.setVisibility(View.VISIBLE);
                showRewardAd();
            }
        }
    }
}
