/*
 * Builds a pop-up page in code: a white card centred with 32dp side margins, holding a 200dp
 * animation with two stacked text views over it, an action line and an ad slot. onCreate sets
 * logTag to the runtime subclass name before building, and createContent fills the public view
 * fields, so subclasses can read them only after super.onCreate returns. The four show methods
 * each return when isAdEnabled() is false. Otherwise they pass the slot id and logTag to the
 * provider of the application-wide AdManager, and native ads and banners go into adContainer.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base of the small scene pop-ups that play a cleaning animation (clean done, speed up): a card with
 * the animation, a count over it (title and subtitle), a line saying what happens (action) and the
 * scene's ad under it.
 */
public class BaseSceneDialogActivity extends BaseActivity3 {
    public ConstraintLayout constraintLayout;
    public CleaningAnimationView loadingAnimation;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;
    public FrameLayout adContainer;
    /** Name of the scene in the records. */
    public String logTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the runtime class, so each subclass logs under its own name rather than this
        // base's.
        logTag = getClass().getSimpleName();
        setContentView(createContent());
    }

    private ConstraintLayout createContent() {
        constraintLayout = new ConstraintLayout(this);

        LinearLayout card = new LinearLayout(this);
        // ConstraintLayout resolves constraints by view id, so the card gets a fresh unique one.
        card.setId(View.generateViewId());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(dp(16), dp(16), dp(16), dp(16));

        FrameLayout animationFrame = new FrameLayout(this);
        loadingAnimation = new CleaningAnimationView(this);
        // The animation is fixed at 200dp square, and the count layout added next sits centred on
        // top of it because FrameLayout draws later children above earlier ones.
        animationFrame.addView(loadingAnimation, new FrameLayout.LayoutParams(dp(200), dp(200)));
        LinearLayout countLayout = new LinearLayout(this);
        countLayout.setOrientation(LinearLayout.VERTICAL);
        countLayout.setGravity(Gravity.CENTER);
        titleView = new TextView(this);
        subtitleView = new TextView(this);
        countLayout.addView(titleView);
        countLayout.addView(subtitleView);
        animationFrame.addView(countLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        card.addView(animationFrame);

        actionView = new TextView(this);
        actionView.setGravity(Gravity.CENTER);
        card.addView(actionView);

        adContainer = new FrameLayout(this);
        // Full card width so an ad laid into it can stretch across, while its height follows the
        // ad.
        card.addView(adContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // MATCH_CONSTRAINT width with start and end pinned to the parent makes the card span the
        // screen minus the 32dp margins, and pinning both top and bottom centres it vertically.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftMargin = dp(32);
        params.rightMargin = dp(32);
        constraintLayout.addView(card, params);
        return constraintLayout;
    }

    /**
     * Converts density-independent pixels to pixels for this screen and truncates, e.g. 16dp at a
     * density of 2.75 gives 44.0, so 44px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Fetched anew on each call from the application-wide AdManager instance.
     */
    private AdManager.AdProvider provider() {
        return AdManager.getInstance(getApplicationContext()).getAdProvider();
    }

    /** Shows the scene's full screen video ad over the page. */
    public void showFullScreenAd(String slotId) {
        if (!isAdEnabled()) {
            return;
        }
        // showAd follows loadAd at once, without the isAdReady check that showInterstitialAd
        // makes.
        provider().loadAd(slotId);
        provider().showAd(this, slotId, null, true, logTag, null, logTag);
    }

    /** Shows the scene's interstitial over the page once it is loaded. */
    public void showInterstitialAd(String slotId) {
        if (!isAdEnabled()) {
            return;
        }
        provider().loadAd(slotId);
        // When the slot is not ready at this moment the method returns without showing and does
        // not retry.
        if (provider().isAdReady(slotId)) {
            provider().showAd(this, slotId, null, true, logTag, null, logTag);
        }
    }

    /** Shows the scene's native ad in the card. */
    public void showNativeAd(String slotId) {
        if (isAdEnabled()) {
            // Native ads go into adContainer inside the card, so they appear under the action
            // line.
            provider().showInLayout(this, adContainer, slotId, logTag);
        }
    }

    /** Shows the scene's banner in the card. */
    public void showBannerAd(String slotId) {
        if (isAdEnabled()) {
            provider().showBanner(this, adContainer, slotId, logTag, null, null);
        }
    }
}
