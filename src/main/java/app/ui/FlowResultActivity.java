package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xyz.dom.R;
import com.xyz.dom.activity.GZCFlowInsertActivity;
import com.xyz.dom.activity.GZCFlowVideoActivity;

import java.lang.ref.WeakReference;

public class FlowResultActivity extends BaseReceiverActivity {
    private TextView tipText;
    private FrameLayout adLayout;
    private String sourceTag2;
    private boolean showVideo = false;
    private String adUnitId;
    private boolean insertShown = false;

    private String randomFormatted(int min, int max, String format) {
        double value = min + Math.random() * (max - min + 1);
        if (StringDecoder.decode("").equals(format)) {
            return String.format(format, (int) value);
        } else if (StringDecoder.decode("").equals(format)) {
            return String.format(format, value);
        }
        return String.valueOf((int) value);
    }

    private void setupViews() {
        tipText = findViewById(R.id.tip_text);
        adLayout = findViewById(R.id.ad_layout);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        AppSettings.AdConfig config = AppSettings.adConfigs.get(StringDecoder.decode(""));
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            }
        }, (long) (config.closeDelaySeconds * 1000));
        Intent intent = getIntent();
        showVideo = intent.getBooleanExtra(StringDecoder.decode(""), false);
        sourceTag2 = intent.getStringExtra(StringDecoder.decode(""));

        // Resolve the source tag to a case index by its hash first, then confirm with equals
        int caseIndex;
        switch (sourceTag.hashCode()) {
            case -1621269193:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 13 : -1;
                break;
            case -1543197397:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 8 : -1;
                break;
            case -1414900152:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            case -1232899056:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 10 : -1;
                break;
            case -781942378:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 9 : -1;
                break;
            case -439292040:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 2064:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 2065:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 2095:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case 2096:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case 26280945:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 552887330:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 12 : -1;
                break;
            case 909268114:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 7 : -1;
                break;
            case 999912025:
                caseIndex = sourceTag.equals(StringDecoder.decode("")) ? 11 : -1;
                break;
            default:
                caseIndex = -1;
                break;
        }

        String message;
        switch (caseIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
                message = getString(R.string.five_clean_auto_clean_finish, randomFormatted(5, 100, StringDecoder.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 4:
                message = getString(R.string.five_clean_wifi_finish, randomFormatted(5, 30, StringDecoder.decode("")));
                getString(R.string.five_trash_net_title);
                break;
            case 5:
            case 6:
                message = getString(R.string.five_clean_install_finish, randomFormatted(1, 20, StringDecoder.decode("")));
                getString(R.string.five_trash_boost_title);
                break;
            case 7:
                message = getString(R.string.five_clean_uninstall_finish, randomFormatted(1, 20, StringDecoder.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 8:
                message = getString(R.string.five_clean_lock_clean_finish, randomFormatted(5, 100, StringDecoder.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 9:
                message = getString(R.string.five_clean_mem_clean_finish, randomFormatted(5, 30, StringDecoder.decode("")));
                getString(R.string.five_trash_boost_title);
                break;
            case 10:
                message = getString(R.string.five_clean_storage_clean_finish, randomFormatted(1, 10, StringDecoder.decode("")));
                getString(R.string.five_trash_clean_title);
                break;
            case 11:
            case 12:
                message = getString(R.string.five_clean_battery_finish, randomFormatted(5, 20, StringDecoder.decode("")));
                getString(R.string.five_trash_battery_title);
                break;
            case 13: {
                String tag = intent.getStringExtra(StringDecoder.decode(""));
                if (StringDecoder.decode("").equals(tag)) {
                    message = getString(R.string.five_clean_recharging_finish);
                    getString(R.string.five_trash_recharging_title);
                    break;
                }
                if (StringDecoder.decode("").equals(tag)) {
                    message = getString(R.string.five_clean_recharge_done_finish);
                    getString(R.string.five_trash_recharge_down_title);
                    break;
                }
            }
            // An unknown recharge state falls through to an empty message
            default:
                message = "";
                break;
        }

        tipText.setText(message);
        AdInfo adSettings = AdManager.getInstance(this).getAdSettings();
        adUnitId = AppSettings.resolveAdUnitId(AppSettings.getInstance().getFlowInsertAdId(), "");
        preloadAd(adUnitId, new InsertAdLoadListener(this, this.sourceTag, showVideo, adUnitId));
        adLayout.setTag(StringDecoder.decode(""));
        showInterstitial(adSettings.nativeAdId, adLayout, this.sourceTag + StringDecoder.decode(""), new ResultAdListener(this));
    }

    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void jumpToNext() {
        AppLog.info(logTag, StringDecoder.decode("")
                + showVideo + StringDecoder.decode("") + insertShown);

        if (showVideo) {
            Intent intent = new Intent(this, GZCFlowVideoActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(StringDecoder.decode(""), false);
            intent.putExtra(StringDecoder.decode(""), sourceTag2);
            intent.putExtra(StringDecoder.decode(""), adUnitId);
            AdManager.getInstance(this).getAdProvider().launchAd(this, GZCFlowVideoActivity.class, intent);
        } else {
            if (!TextUtils.isEmpty(adUnitId) &&
                    AdManager.getInstance(this).getAdProvider().isAdReady(adUnitId)) {
                AppLog.info(logTag, StringDecoder.decode("")
                        + insertShown);
                insertShown = true;
                Intent intent = new Intent(this, GZCFlowInsertActivity.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.putExtra(StringDecoder.decode(""), adUnitId);
                AdManager.getInstance(this).getAdProvider().launchAd(this, GZCFlowInsertActivity.class, intent);
            }
        }
        finish();
    }

    @Override
    public void logState() {
        super.logState();
        jumpToNext();
    }

    @Override
    public void onBackPressed() {
        jumpToNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            DeviceStateUtils.exitActivity(this);
        }
        setContentView(R.layout.activity_flow_result);
        setupViews();
        EventTracker.trackDetailEvent(sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.info(logTag, StringDecoder.decode(""));
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        sendBroadcast(intent);
    }

    public static class ResultAdListener implements AdManager.RewardAdListener {
        private WeakReference<FlowResultActivity> activityRef;

        public ResultAdListener(FlowResultActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompleted(boolean success) {
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
        }

        @Override
        public void onLoadFailed(int errorCode, String errorMsg) {
        }

        @Override
        public void onAdClicked() {
            FlowResultActivity activity = activityRef.get();
            if (activity != null) {
                EventTracker.trackDetailEvent(activity.sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        @Override
        public void onAdClose() {

        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onRewarded() {
        }
    }

    public static class InsertAdLoadListener implements AdManager.AdListener2 {
        private boolean fromVideo = false;
        private String sourceTag;
        private String adUnitId;
        private WeakReference<FlowResultActivity> activityRefWeak;

        public InsertAdLoadListener(FlowResultActivity activity, String sourceTag, boolean fromVideo, String adUnitId) {
            this.activityRefWeak = new WeakReference<>(activity);
            this.fromVideo = fromVideo;
            this.sourceTag = sourceTag;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdClicked() {
            AdCallbackHelper.onAdClicked(this);
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdLoaded() {
            AppLog.info(OrderRouter.TAG + StringDecoder.decode(""),
                    StringDecoder.decode("") + fromVideo);
            if (!fromVideo) {
                FlowResultActivity activity = activityRefWeak.get();
                if (activity == null ||
                        ((activity.isFinishing() || activity.isDestroyed()) && !isInsertShown(activity))) {
                    AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode(""));
                    Context context = AdManager.getContext();
                    Intent intent = new Intent(context, GZCFlowInsertActivity.class);
                    intent.putExtra(StringDecoder.decode(""), sourceTag);
                    intent.putExtra(StringDecoder.decode(""), adUnitId);
                    AdManager.getInstance(context).getAdProvider().launchAd(context, GZCFlowInsertActivity.class, intent);
                }
            }
        }

        @Override
        public void onError(String errorMsg) {
        }

        @Override
        public void onShow() {
        }
    }
    public static boolean isInsertShown(FlowResultActivity flowResultActivity) {
        return flowResultActivity.insertShown;
    }
}
