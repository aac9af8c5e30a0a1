/*
 * Shows an ad card and a banner when the screen opens. Later, when the banner reports close or
 * error, or when logState runs, the screen moves on to a follow-up screen and finishes. AdCallback
 * routes banner events through handleAdClosed to openNextAndFinish, where the navigated flag lets
 * only the first trigger count. Which screen opens depends on extraData and the boolean
 * EXTRA_KEY_FLAG, both read in onCreate.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.xyz.dom.R;
import com.xyz.dom.activity.GZCFlowInsertActivity;
import com.xyz.dom.activity.GZCFlowResultActivity;

import java.lang.ref.WeakReference;

public class FlowOpenActivity extends BaseReceiverActivity {

    /**
     * Holds the activity weakly, so a late ad event does not keep a destroyed activity reachable;
     * events arriving after the activity is collected are dropped. Close and error lead to the
     * same hand-off, with isClose false.
     */
    public static class AdCallback implements AdManager.AdListener2 {
        private final WeakReference<FlowOpenActivity> activityRef;

        public AdCallback(FlowOpenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked() {
            FlowOpenActivity activity = activityRef.get();
            if (activity != null) {
                EventTracker.trackDetailEvent(activity.sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        @Override
        public void onAdClose() {
            AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode(""));
            FlowOpenActivity activity = activityRef.get();
            if (activity != null) {
                handleAdClosed(activity, false);
            }
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onError(String error) {
            AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode(""));
            FlowOpenActivity activity = activityRef.get();
            if (activity != null) {
                handleAdClosed(activity, false);
            }
        }

        @Override
        public void onShow() {
        }
    }

    private String extraData;
    private boolean showResult;
    private boolean navigated;
    public static final String EXTRA_KEY_FLAG = StringDecoder.decode("");
    public static final String EXTRA_KEY_SOURCE = StringDecoder.decode("");

    private void showAd(AdManager adManager) {
        AdManager.AdProvider provider = adManager.getAdProvider();
        AdInfo settings = adManager.getAdSettings();
        provider.showCard(this, new FrameLayout(this), sourceTag + StringDecoder.decode(""), settings.slotId, null);
    }

    public static void handleAdClosed(FlowOpenActivity activity, boolean isClose) {
        activity.openNextAndFinish(isClose);
    }

    /**
     * Runs at most once per activity, because navigated is set before anything else happens. A
     * non-empty extraData always opens the insert screen with the incoming extras plus extraData.
     * Otherwise the result screen opens only for a non-close call with showResult true. Every call
     * that gets past the guard finishes the activity.
     */
    private void openNextAndFinish(boolean isClose) {
        AppLog.info(logTag, StringDecoder.decode("") + extraData + StringDecoder.decode("") + showResult + StringDecoder.decode("") + isClose + StringDecoder.decode("") + navigated);
        if (navigated) {
            return;
        }
        navigated = true;
        Intent intent;
        if (!TextUtils.isEmpty(extraData)) {
            intent = new Intent(this, GZCFlowInsertActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(StringDecoder.decode(""), extraData);
            AdManager.getInstance(this).getAdProvider().launchAd(this, GZCFlowInsertActivity.class, intent);
        } else if (!isClose && showResult) {
            intent = new Intent(this, GZCFlowResultActivity.class);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            AdManager.getInstance(this).getAdProvider().launchAd(this, GZCFlowResultActivity.class, intent);
        }
        finish();
    }

    /**
     * Treats this inherited hook as a close, so this path can open only the insert screen, never
     * the result screen.
     */
    @Override
    public void logState() {
        super.logState();
        openNextAndFinish(true);
    }

    /**
     * Does not call super, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT == 26) {
            DeviceStateUtils.exitActivity(this);
        }
        setContentView(R.layout.activity_flow_open);

        Intent intent = getIntent();
        // Defaults to true when the extra is absent, so the ad card and the result screen both
        // stay enabled unless the caller turns them off.
        showResult = intent.getBooleanExtra(EXTRA_KEY_FLAG, true);
        AdManager adManager = AdManager.getInstance(this);
        EventTracker.trackDetailEvent(sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
        AppLog.info(logTag, StringDecoder.decode("") + showResult);
        if (showResult) {
            showAd(adManager);
        }

        // Read after the ad card is requested; openNextAndFinish later uses this value to choose
        // the next screen.
        extraData = intent.getStringExtra(StringDecoder.decode(""));
        String source = intent.getStringExtra(EXTRA_KEY_SOURCE);
        FrameLayout adContainer = findViewById(R.id.ad_container);
        showBannerAd(adContainer, new AdCallback(this), source);
    }
}
