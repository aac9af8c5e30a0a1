/*
 * Shows a banner ad and a card ad before passing the user on to the flow animation screen.
 * goToAnimation is the single way out: it forwards the incoming extras to the animation activity,
 * starts it through the ad provider and finishes. The launched flag allows only one launch.
 * adClicked holds the hand-off back while the user is away on a clicked ad, and onResume then
 * retries it. AdListener2 drives the hand-off from ad callbacks: close and error continue at once,
 * and a click defers.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.xyz.dom.R;
import com.xyz.dom.activity.GZCFlowAnimationActivity;

import java.lang.ref.WeakReference;

/**
 * 在跳转动画Activity之前展示广告
 */
public class AdFlowActivity extends BaseReceiverActivity {

    /**
     * Set by AdListener2 on a click; while true, goToAnimation does nothing, and onResume clears
     * it and retries.
     */
    public boolean adClicked;
    /**
     * Set once on the first real hand-off so later calls from close, error, resume or logState
     * cannot start the animation twice.
     */
    public boolean launched;

    /**
     * Clears any pending click before forcing the hand-off, so a click the user has not returned
     * from cannot block it.
     */
    @Override
    public void logState() {
        super.logState();
        adClicked = false;
        goToAnimation();
    }

    /**
     * 跳转到动画Activity
     */
    public void goToAnimation() {
        AppLog.info(logTag, StringDecoder.decode("") + adClicked + StringDecoder.decode("") + launched);
        // Example: a click sets adClicked, so the call returns; onResume clears it and calls again
        // with launched false, which launches; a later onAdClose call then finds launched true and
        // returns.
        if (!adClicked && !launched) {
            AppLog.info(logTag, StringDecoder.decode(""));
            // Set before the launch so any call that comes in afterwards is a no-op.
            launched = true;
            Intent intent = new Intent(this, GZCFlowAnimationActivity.class);
            // 传递本页面接收到的intent参数到Activity
            Bundle extras = getIntent().getExtras();
            // Extras may be absent; the intent then goes out without them.
            if (extras != null) {
                intent.putExtras(extras);
            }
            AdManager.AdProvider adProvider = AdManager.getInstance(this).getAdProvider();
            // The animation activity is started through the ad provider with the prepared intent,
            // not by calling startActivity directly.
            adProvider.launchAd(this, GZCFlowAnimationActivity.class, intent);
            finish();
        }
    }

    /**
     * Back is swallowed, so the screen closes only through goToAnimation.
     */
    @Override
    public void onBackPressed() {
        // Disable back press
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on Android 8.0 (API 26)
        if (Build.VERSION.SDK_INT == 26) {
            DeviceStateUtils.exitActivity(this);
        }

        setContentView(R.layout.activity_flow_open);
        FrameLayout adContainer = findViewById(R.id.ad_container);
        AdManager adManager = AdManager.getInstance(this);
        // Null when the extra is missing; it is passed unchanged to the listener and the banner
        // call.
        String hexAdId = getIntent().getStringExtra(StringDecoder.decode(""));
        
        // Load ad on UI thread
        adContainer.post(() -> loadAd(adContainer, hexAdId));
        
        // loadAd is posted, so showAd and the tracking event below run first; the banner loads on
        // a later pass of the UI queue.
        showAd(adManager);
        EventTracker.trackDetailEvent(sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending click means the user is coming back from the ad, so the deferred hand-off
        // continues here.
        if (adClicked) {
            adClicked = false;
            goToAnimation();
        }
    }

    private void loadAd(FrameLayout adContainer, String hexAdId) {
        AdListener2 listener = new AdListener2(this, hexAdId);
        showBannerAd(adContainer, listener, hexAdId);
    }

    private void showAd(AdManager adManager) {
        AdManager.AdProvider provider = adManager.getAdProvider();
        AdInfo adSettings = adManager.getAdSettings();
        FrameLayout adContainer = new FrameLayout(this);
        // The card gets a new FrameLayout that this method does not add to the layout.
        provider.showCard(this, adContainer, sourceTag + StringDecoder.decode(""), adSettings.adId, null);
    }
    
    /**
     * Holds the activity weakly so pending ad callbacks do not keep a finished activity alive;
     * each callback checks for null first.
     */
    public static class AdListener2 implements AdManager.AdCallback {
        private final WeakReference<AdFlowActivity> mActivity;
        private final String mHexAdId;

        public AdListener2(AdFlowActivity activity, String hexAdId) {
            mActivity = new WeakReference<>(activity);
            mHexAdId = hexAdId;
        }

        @Override
        public void onAdClicked() {
            String tag = OrderRouter.TAG + StringDecoder.decode("");
            AppLog.info(tag, StringDecoder.decode("") + mHexAdId);
            AdFlowActivity activity = mActivity.get();
            if (activity != null) {
                // Defers the hand-off until onResume rather than leaving at once.
                activity.adClicked = true;
                EventTracker.trackDetailEvent(activity.sourceTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }

        @Override
        public void onAdClose() {
            String tag = OrderRouter.TAG + StringDecoder.decode("");
            AppLog.info(tag, StringDecoder.decode("") + mHexAdId);
            AdFlowActivity activity = mActivity.get();
            // Skips the hand-off when the activity is already finishing or destroyed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.goToAnimation();
            }
        }

        @Override
        public void onAdLoaded() {
            AdCallbackHelper.notifyLoaded(this);
        }

        @Override
        public void onError(String s) {
            String tag = OrderRouter.TAG + StringDecoder.decode("");
            AppLog.info(tag, StringDecoder.decode("") + s + StringDecoder.decode("") + mHexAdId);
            
            AdFlowActivity activity = mActivity.get();
            // An error is treated like a close: the user goes on to the animation screen.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.goToAnimation();
            }
        }

        @Override
        public void onShow() {
            String tag = OrderRouter.TAG + StringDecoder.decode("");
            AppLog.info(tag, StringDecoder.decode("") + mHexAdId);
            // Maps the activity's sourceTag to at most one AppSettings counter; the first match
            // returns, and a tag matching none records nothing.
            BaseReceiverActivity activity = mActivity.get();
            if (activity != null) {
                String sourceTag = activity.sourceTag;
                AppLog.info(OrderRouter.TAG + StringDecoder.decode(""), StringDecoder.decode("") + sourceTag);
                if (StringDecoder.decode("").equals(sourceTag)
                        || StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordPrimaryShow();
                    return;
                }
                if (StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordFirstShow();
                    return;
                }
                if (StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordSecondShow();
                    return;
                }
                if (StringDecoder.decode("").equals(sourceTag)
                        || StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordShow();
                    return;
                }
                if (StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordThirdShow();
                    return;
                }
                if (StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordFourthShow();
                    return;
                }
                if (StringDecoder.decode("").equals(sourceTag)) {
                    AppSettings.getInstance().recordFifthShow();
                }
            }
        }
    }
}
