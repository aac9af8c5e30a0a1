/*
 * onCreate fixes the order layout → initData → setupListeners, so subclass views exist in initData
 * and initData has run before listeners are attached. Every ad helper fetches the provider fresh
 * from AdManager and passes the page's simple class name as tag and scene.
 */
package app.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the clean pages with ads (WeChat, short video): the page gives its layout, finds its views
 * in initData and wires them in setupListeners; the ads go through the scene module's provider.
 */
public abstract class AdBaseActivity extends AppCompatActivity {
    /** When the page turned to its result (ms); the time spent on the result is recorded when the page goes. */
    public long startTime;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void setupListeners();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        // While startTime is 0 nothing is reported; otherwise the elapsed milliseconds are sent
        // under the page's simple name, e.g. 1500 for a result shown 1.5 s earlier.
        if (startTime > 0) {
            AdLoaderHub.reportTimedEvent(getClass().getSimpleName(), System.currentTimeMillis() - startTime);
        }
        super.onDestroy();
    }

    private AdManager.AdProvider provider() {
        return AdManager.getInstance(getApplicationContext()).getAdProvider();
    }

    /** Shows the full screen ad of the slot over the page. */
    public void showAd(String slotId, boolean showClose) {
        // No container and no listener are passed, so the ad shows on its own and the page hears
        // nothing of its outcome.
        provider().showAd(this, slotId, null, showClose, getClass().getSimpleName(), null, getClass().getSimpleName());
    }

    /** Loads the interstitial of the slot and shows it once it is ready. */
    public void showInterstitial(String slotId, boolean showClose) {
        provider().loadAd(slotId);
        // Readiness is checked right after the load request; if the ad is not ready at that
        // moment, this call shows nothing and does not retry.
        if (provider().isAdReady(slotId)) {
            showAd(slotId, showClose);
        }
    }

    /** Puts the slot's ad under the list's items. */
    public void addListAd(ListView listView, String slotId, boolean showClose) {
        // A fresh frame holds the ad and becomes the list's footer, so it scrolls in after the
        // last item.
        FrameLayout frame = new FrameLayout(this);
        provider().showAd(this, slotId, frame, showClose, getClass().getSimpleName(), null, getClass().getSimpleName());
        listView.addFooterView(frame);
    }

    /** Puts the slot's native ad under the list's items. */
    public void addListNativeAd(ListView listView, String slotId, String tag) {
        FrameLayout frame = new FrameLayout(this);
        provider().showInLayout(this, frame, slotId, tag);
        listView.addFooterView(frame);
    }

    /** Shows the slot's ad in the given layout. */
    public void loadAdIntoLayout(ViewGroup container, String slotId, boolean showClose) {
        provider().showAd(this, slotId, container, showClose, getClass().getSimpleName(), null, getClass().getSimpleName());
    }

    /** Shows the slot's native ad in the given layout. */
    public void loadNativeAdIntoLayout(ViewGroup container, String slotId, String tag) {
        provider().showInLayout(this, container, slotId, tag);
    }
}
